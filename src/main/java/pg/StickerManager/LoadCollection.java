/*
 * Reads the stored collections from the default SharedPreferences into a table and acts on the row
 * the user picks. genTable builds a header row and then one row for each entry "1" to "n" of the
 * "Collections" count, splitting each "name.number" into sCol and sNum. Tapping a name sets
 * iSelLine, which the Load, Delete and Change buttons then read. Load and Delete hand the chosen
 * collection to Intro as LOAD or DEL and finish. Change raises the stored count and rebuilds the
 * table in place, and Cancel returns to Intro without extras.
 */
package pg.StickerManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.regex.Pattern;

/**
 * Lists the stored collections and lets the user pick, delete or enlarge one. The arrays have at
 * least 100 slots indexed by collection number from 1, so slot 0 is unused.
 */
public class LoadCollection extends Activity {
      int[] StickFill= new int[100];
      int iNum_g = 1;
      /**
       * Set only by the options menu. It starts false, so vib() does nothing until the user turns
       * vibration on.
       */
      boolean bVib;
      View alt = null;
      int iFilter = 0;
      int iCreated = 0;
      String[] sCol = new String[100];
      String[] sNum = new String[100];
      /**
       * Number of the selected collection, which is also its row index in the table. 0 means no
       * selection, since row 0 is the header.
       */
      int iSelLine = 0;
      /**
       * The last name view that was clicked, set through merkView.
       */
      View MerkView = null;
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
                case R.id.vibon:
                     bVib = true;
                     return true;
                case R.id.viboff:
                        bVib = false;
                        return true;                  
                default:
                    return true;
            }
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
   
        private void vib()  {
     	 Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
    	 if(bVib == true) {
    	 v.vibrate(30);}
     }
        
 /**
  * Builds the table from preferences. With repaint, the old rows are removed first and the row at
  * iSelLine is highlighted again, so a rebuild keeps the selection visible.
  */
 void genTable(boolean repaint) {
	 String sVal;
    String Collections = "0";
   // getting SharedPreferences
   SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
   
   Collections = prefs.getString("Collections", "0");
   int iEntry = 1;
    // Sized to at least 100 and to one past the count, so index i can hold collection i.
    final TextView[] t1 = new TextView[Math.max(100, Integer.parseInt(Collections) + 1)];
 	final TextView[] t2 = new TextView[t1.length];
	// Pixels per dp. Density 1.5 gives 1.5, so the 300 dp name column is 450 px.
	float dip = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
					.getDisplayMetrics());

	final TableLayout layout = (TableLayout) findViewById(R.id.layout);

	if(repaint == true) {
		layout.removeAllViews();
	}
	
	// The header uses slot 1 only as scratch, and collection 1 replaces it in the loop. The header
	// stays as the layout's first child.
	TableRow row = new TableRow(this);
 	t1[iEntry] = new TextView(this);
 			t2[iEntry] = new TextView(this);
 			t1[iEntry].setText("Collection Name");
 			t2[iEntry].setText("#Stickers");
 			t2[iEntry].setTextColor(Color.WHITE);
 			t1[iEntry].setTextColor(Color.WHITE);
 			t1[iEntry].setBackgroundColor(Color.MAGENTA);
 			t2[iEntry].setBackgroundColor(Color.MAGENTA);
 			
 			t1[iEntry].setTypeface(null, Typeface.BOLD);
 			t2[iEntry].setTypeface(null, Typeface.BOLD);
 			t1[iEntry].setTextSize(20f);
 			t2[iEntry].setTextSize(20f);
 		// Widths and padding are given in dp and converted with dip. For example, at density 2 the
 		// 200 dp count column becomes 400 px.
 		t2[iEntry].setWidth((int) (dip*200));
 		t1[iEntry].setWidth((int) (dip*300));
 		t1[iEntry].setPadding((int) (5*dip), (int) (5*dip), (int) (5*dip), 0);
 		t2[iEntry].setPadding((int) (5*dip), (int) (5*dip), (int) (5*dip), 0);
 		row.addView(t1[iEntry]);
 		row.addView(t2[iEntry]);
 		
 		layout.addView(row, new TableLayout.LayoutParams(
 			LayoutParams.WRAP_CONTENT,
 			LayoutParams.WRAP_CONTENT));
 	 
 	
	iNum_g = Integer.parseInt(Collections);
	// Reallocated to the length of t1, so sCol[i] and sNum[i] line up with row i.
	sCol = new String[t1.length];
	sNum = new String[t1.length];
	// With no collections, only the header and a message appear and iSelLine stays 0, so every
	// button only asks for a selection.
	if(iNum_g == 0)
{
		showAlert("Create a Collection first!");
		
 				
 }
	else{
		for(int i = 1;i<=iNum_g;i++){
 			sVal = prefs.getString(""+i, "0");
 			
 			// Example: "Cars.50" gives the name "Cars" and the count "50". Intro keeps dots out of
 			// names, so the split yields these two parts.
 			String[] splitResult = sVal.split(Pattern.quote("."));// Regex special char
            iEntry = i;
 			row = new TableRow(this);
 	 		row.setTag(i);
 			t1[iEntry] = new TextView(this);
 			t2[iEntry] = new TextView(this);
 			t1[iEntry].setText(splitResult[0]);
 			t2[iEntry].setText(splitResult[1]);
 			sCol[i] = splitResult[0];
 			sNum[i] = splitResult[1];
 			t2[iEntry].setTextColor(Color.DKGRAY);
 			t1[iEntry].setTextColor(Color.DKGRAY);
 			t1[iEntry].setTypeface(null, Typeface.BOLD);
 			t2[iEntry].setTypeface(null, Typeface.BOLD);
 			t1[iEntry].setTextSize(15f);
 			t2[iEntry].setTextSize(15f);
 			t1[iEntry].setWidth((int) (dip*300));
 			t2[iEntry].setWidth((int) (dip*200));
 			t1[iEntry].setPadding((int) (5*dip), (int) (15*dip), (int) (5*dip), (int) (15*dip));
 			row.addView(t1[iEntry]);
 			row.addView(t2[iEntry]);
 	 
 		// Both views get the collection number as their id, and the click handlers read it back to
 		// find their row.
 		t1[iEntry].setId(iEntry);
 		t2[iEntry].setId(iEntry);
 		if (repaint == true && iEntry == iSelLine) {
 			row.setBackgroundColor(Color.CYAN);
 		}
 		// Clears the old highlight and marks this row. The table's child at iSelLine is the old
 		// row, because the header sits at child 0.
 		t1[iEntry].setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 				merkView(v);
 				View vi = (View) v.getParent();// finde Row von t1 Button
       		 	
 	       		 final ViewGroup vg = (ViewGroup) vi.getParent();// Finde entsprechende Tablelayout
 	       		 vg.setBackgroundColor(Color.WHITE);
 	       		 
 	       		 View vDelete = vg.getChildAt(iSelLine); 
 	       		 vDelete.setBackgroundColor(Color.WHITE);
 	       		
 	       		 View vin = (View) v.getParent();// finde Row
 	       		 final ViewGroup vgi = (ViewGroup) vin.getParent();// Finde entsprechende Tablelayout
 	       		 vin.setBackgroundColor(Color.CYAN);
 	       		 // The id is the collection number, so from now on iSelLine indexes sCol and sNum.
 	       		 iSelLine = v.getId();
 	       		 merkView(v);
 	            }
 	          });
 		// Lowers the shown count by one without going below 0, and selects the row without
 		// highlighting it. Only the text changes: preferences and sNum keep the stored value.
 		t2[iEntry].setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 				int index = v.getId();
 				String txtC ;
 				TextView txtCalc = t2[index];
 				int iNum = Integer.parseInt(txtCalc.getText().toString());
 				if(iNum > 0)
 				    	iNum--;
 				    	txtC = ""+iNum;
 						t2[index].setText(txtC);
 				    	iSelLine = index;
 				    	vib(); 
 							
 						}
 					});
 	 
 	
 		layout.addView(row, new TableLayout.LayoutParams(
 				LayoutParams.WRAP_CONTENT,
 				LayoutParams.WRAP_CONTENT));
 	
		} 
    }
 }
 
 @Override         
 protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     
     setContentView(R.layout.load_collection);
     // The table is built before the buttons are wired. iSelLine starts at 0, so every action
     // first needs a tap on a name.
     genTable(false);
     
     final Button bSelected = (Button) findViewById(R.id.bLoadCollection);
     final Button bCancel = (Button) findViewById(R.id.bReturn);
     final Button bDelete = (Button) findViewById(R.id.bDeleteCollection);
     final Button bChange = (Button) findViewById(R.id.bChangeCollection);
     
     bSelected.setOnClickListener(new View.OnClickListener() {
    	 
			public void onClick(View v) {
				Intent i;
				// Without a selection, only the message is shown and this screen stays open.
				if(iSelLine == 0) {
					showAlert(getText(R.string.S_SELECT_FIRST));	
					i  = new Intent(getApplicationContext(), Intro.class);
					i.putExtra("com", "LOAD");
				}
				else {
				i = new Intent(getApplicationContext(), Intro.class);
				i.putExtra("com", "LOAD");
				i.putExtra("col", sCol[iSelLine]);
				i.putExtra("num", sNum[iSelLine]);
				int iAnzahl = 0;
		    	startActivityForResult(i,iAnzahl);
		        finish();
				}
			}
		}            );
     
     bDelete.setOnClickListener(new View.OnClickListener() {
    	 
			public void onClick(View v) {
				// Acts only on a selection. The count is read again from preferences rather than
				// taken from the table.
				if(iSelLine != 0) {
				SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				SharedPreferences.Editor editor =  prefs.edit();
				 String Collections = prefs.getString("Collections", "0");
				iNum_g = Integer.parseInt(Collections);
				int y = 0;
				// Closes the gap by moving each entry after the deleted one down by one. Example:
				// with 3 stored, deleting 2 copies "3" into "2" and the count drops to 2. Key "3"
				// stays but lies beyond the count.
				for( int i = iSelLine;i<iNum_g;i++) {
					 y = i+1;
					 String sPut = prefs.getString(""+y, "0");
					 editor.putString(""+i, sPut);
					 editor.commit();
					 int k = Integer.parseInt(sNum[y]);
				}
				
				// The count drops after the shift, so keys 1 to n-1 stay contiguous.
				iNum_g = iNum_g - 1;
				editor.putString("Collections", iNum_g+"");
				editor.commit();
				Intent i1  = new Intent(getApplicationContext(), Intro.class);
				i1.putExtra("com", "DEL");
				// sCol still holds the names as they were when the table was built, so the message
				// names the deleted collection.
				i1.putExtra("col", sCol[iSelLine]);
		    	int iA = 0;
		    	
		    	startActivityForResult(i1,iA);
		    	finish(); 
				}
				else {
					showAlert(getText(R.string.S_SELECT_FIRST));	
					Intent i  = new Intent(getApplicationContext(), Intro.class);
					i.putExtra("com", "LOAD");
				}
			}
     } );
     
     bChange.setOnClickListener(new View.OnClickListener() {
    	 
			public void onClick(View v) {
				Intent i;
				if(iSelLine == 0) {
					showAlert(getText(R.string.S_SELECT_FIRST));	
					i  = new Intent(getApplicationContext(), Intro.class);
					i.putExtra("com", "LOAD");
				}
				else {
					
			       SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			       SharedPreferences.Editor editor =  prefs.edit();
			       String Collections = prefs.getString("Collections", "0");
			       iNum_g = Integer.parseInt(Collections);
			       prefs =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			       // Example: the selected "Cars.50" is rewritten as "Cars.51" under the same
			       // number key. The local sCol and sNum hide the fields of the same name.
			       String sVal = prefs.getString(""+iSelLine, "0");
			       String[] splitResult = sVal.split(Pattern.quote("."));// Regex special char
				    String sCol = splitResult[0];
				    String sNum = splitResult[1];
				    
				    	Integer iNum = Integer.parseInt(sNum);
				    	iNum = iNum + 1;
				    	prefs.edit().remove(sVal);
				    	Integer iEntry = iSelLine;
				        editor.putString(iEntry.toString(),sCol+"."+iNum.toString());
				 
	                editor.commit();// commit prefs
				    	// Rebuilds with repaint, so the new count shows and the selected row stays
				    	// highlighted.
				    	genTable(true);
	                
				}
			}
     } );
     bCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)  {
			    Intent i = new Intent(getApplicationContext(), Intro.class);
	    		int iR = 0; // normal öffnen
		    	startActivityForResult(i,iR);
		    	finish();
		    				    		
			}
		}                   );
}
 
 /**
  * Stores the clicked view, which readView returns later.
  */
 public void merkView(View V)
	{
		this.MerkView = V;
	}
	public View readView()
	{
		return this.MerkView;
	}
 
	/**
	 * For i from 1 to iNum, copies the value of sSrcName#i to sDstName#i. Missing keys copy as
	 * "0". Each key is committed separately.
	 */
	public void move(int iNum, String sSrcName, String sDstName){
		SharedPreferences prefs;
		String sKey;
		String sVal;
		for(int i = 1;i<=iNum;i++){
			prefs =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			sKey = sSrcName+"#"+i;
			sVal = prefs.getString(sKey, "0");
			SharedPreferences.Editor editor =  prefs.edit();
			editor.putString(sDstName+"#"+i, sVal);
			editor.commit();
		}
}
}
