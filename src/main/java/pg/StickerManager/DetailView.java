/*
 * Collects a new collection's name and sticker count in a form and hands them to Intro, which
 * checks and stores them. OK sends the raw text with "com" set to "CREATE" plus "col" and "num";
 * Cancel opens Intro with no extras. Both buttons finish this activity, so going back does not
 * return to the form. The options menu sets bVib, which vib() reads.
 */
package pg.StickerManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;

public class DetailView extends Activity  {
  int[] StickFill= new int[701];
  int iNum_g = 1;
  boolean bVib;
  String sColName = "";
  String sNumber = "";
    private AdView adView;
	@Override
 public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menubar, menu);
        return true;
 }
       
@Override
public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The menu items only set the flag, and vib() reads it on each call. bVib is not
            // saved, so it starts false again whenever the activity is created.
            case R.id.vibon:
                 bVib = true;
                 return true;
            case R.id.viboff:
                    bVib = false;
                    return true;                  
            // Unknown items are also reported as handled, by returning true.
            default:
                return true;
        }
}	
/**
 * Vibrates for 30 ms only when bVib is true, so nothing vibrates until the menu turns it on.
 */
private void vib()  {
 	 Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
	 if(bVib == true) {
	 v.vibrate(30);}
 }
private void showAlert(CharSequence chseq) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Message");
        alertDialog.setMessage(chseq);
        alertDialog.setButton("OK" , new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                // Schließen des Dialogs bei klick auf OK Button
                }
        });
        

        alertDialog.setCancelable(true);
        alertDialog.show();
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custdialog);
        final EditText edColName = (EditText) findViewById(R.id.edColName);
        final EditText edNum = (EditText) findViewById(R.id.edNum);
        Button b1 = (Button) findViewById(R.id.dialogButtonOK);
        Button b2 = (Button) findViewById(R.id.dialogButtonCancel);
        b1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is passed on unchecked. Intro does the character, duplicate-name,
				// length and 1 to 700 range checks.
				sColName = edColName.getText().toString();
				sNumber = edNum.getText().toString();
				Intent iI = new Intent(getApplicationContext(), Intro.class);
				iI.putExtra("com", "CREATE");
				iI.putExtra("col", sColName);
				iI.putExtra("num", sNumber);
				int iAnz = 0;
				startActivityForResult(iI,iAnz);
				finish();
			}
		});
        b2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No extras are added, so Intro skips its command handling and opens with the
				// selection fields and start button hidden.
				Intent iI = new Intent(getApplicationContext(), Intro.class);
				int iAnz = 0;
				startActivityForResult(iI,iAnz);
				finish();
				
			}
		});
    }
}
