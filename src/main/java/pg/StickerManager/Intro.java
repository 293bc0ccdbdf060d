/*
 * Shows the start screen and carries out the command handed in by the other activities.
 * Collections live in the default SharedPreferences: "Collections" holds the count n, keys "1" to
 * "n" hold "name.number", and each sticker has a key "name#i" that is set to "0" on creation.
 * onCreate reads the count, then handles "com" as DEL (a message), CREATE (check and store) or
 * LOAD (show the chosen collection), and only then does setup() wire the buttons. Each button
 * launch finishes this activity. The ad view made in onCreate is paused, resumed and destroyed
 * along with the lifecycle.
 */
package pg.StickerManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.regex.Pattern;

public class Intro extends Activity {
    private AdView adView;
    /**
     * Static and set to true here, so the lifecycle methods below all use the adView created in
     * onCreate.
     */
    private static boolean adsON = true;
	String sActCol;// aktuelle Collection
	String sActNum;// aktuelle Menge
	/**
	 * The number the next created collection receives, one past the stored count.
	 */
	Integer iNextCol = 1;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_intro);
        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    	String Collections = prefs.getString("Collections", "0");
    	// With nothing stored, the default "0" gives 1 and the load button is hidden.
    	iNextCol=Integer.parseInt(Collections)+1;
    	if(iNextCol == 1)  setColSelect(View.INVISIBLE);
    	else setColSelect(View.VISIBLE);
    	final EditText edColName = (EditText) findViewById(R.id.txtColName);
        final EditText edNum = (EditText) findViewById(R.id.txtNumStickers);
        final TextView nameColView = (TextView) findViewById(R.id.txtNameCol);
        final TextView anzPicView = (TextView) findViewById(R.id.txtAnzPic);
        final TextView selColView = (TextView) findViewById(R.id.txtSelCol);
      
        // The selection fields and the start button begin hidden. CREATE shows the fields, and
        // LOAD shows both the fields and the start button.
        setSelected(View.INVISIBLE);// Felder nicht anzeigen
        setColOpen(View.INVISIBLE);
    
    	Bundle extras = getIntent().getExtras();
        if (extras != null) {
           String SCommand = extras.getString("com");
           if (SCommand.equals("DEL")) {
        	   String sColName = extras.getString("col");
        	   // Only reports the name. LoadCollection has already shifted the stored entries and
        	   // lowered the count.
        	   showAlert(getText(R.string.S_YOU_HAVE_DEL)+" "+sColName);
           }
           
           if (SCommand.equals("CREATE")) {
               String sColName = extras.getString("col");
               String sNumber = extras.getString("num");
               int iNumStick;
               try {
                   iNumStick = Integer.parseInt(sNumber);
               } catch (NumberFormatException e) {
                   // not a number: rejected by the range check below
                   iNumStick = 0;
               }
               
               	// Only letters, digits and spaces pass. A dot would break the "name.number" split
               	// that every stored entry relies on.
               	Pattern p = Pattern.compile("[^a-zA-Z0-9 ]");
 		      	boolean hasSpecialChar = p.matcher(sColName).find();
 		      	// A stored collection of the same name shares its sticker keys, which would be reset.
 		      	boolean bExists = false;
 		      	// Compares the name part of entries 1 to n. For example, "Cars.50" splits into
 		      	// "Cars", which blocks a second "Cars".
 		      	for(int i = 1;i<iNextCol;i++) {
 		      		if(prefs.getString(""+i, "0").split(Pattern.quote("."))[0].equals(sColName)) bExists = true;
 		      	}
 		      	if(hasSpecialChar == true) {                    		
 		      		showAlert(getText(R.string.S_SPECIAL_CHAR));
 		      	}
 		      	else if(bExists == true) showAlert(getText(R.string.S_NAME_EXISTS));
 		      	else{
               
               if( sColName.length() >= 0 && sColName.length() <= 30) {
            	   // Accepts 1 to 700 stickers. A non-number became 0 above, so it falls through
            	   // to the S_NUMBER_FALSE message.
            	   if( iNumStick >= 1 && iNumStick <= 700) {
               edColName.setText(sColName.toString(), TextView.BufferType.EDITABLE);
               edNum.setText(sNumber.toString(), TextView.BufferType.EDITABLE);
               setSelected(View.VISIBLE);
               SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
               // Example: with a count of 2, iNextCol is 3, so "Cars" with 50 writes "3" =
               // "Cars.50", sets "Collections" to "3" and sets keys "Cars#1" to "Cars#50" to "0".
               // The message then shows 3, and iNextCol moves to 4.
               editor.putString(iNextCol.toString(),sColName+"."+sNumber);
               editor.putString("Collections", iNextCol.toString());
              
               for(int i = 1;i<=Integer.parseInt(sNumber);i++){
            	   String sKey = sColName+"#"+i;
            	   editor.putString(sKey, "0");
               }
               // One commit writes the entry, the new count and every sticker key as a single
               // batch.
               editor.commit();
               // Now that at least one collection exists, the load button becomes visible.
               setColSelect(View.VISIBLE);
               showAlert(getText(R.string.S_YOU_HAVE)+" "+iNextCol+getText(R.string.S_COLLECTIONS_SAVED));
               iNextCol = iNextCol+1;
        } else showAlert(getText(R.string.S_NUMBER_FALSE));
            	   } else showAlert(getText(R.string.S_NAME_TO_LONG));
 	      	} }
           
           if (SCommand.equals("LOAD")) {
               String sColName = extras.getString("col");
               String sNumber = extras.getString("num");
               // The LOAD extras come from LoadCollection's split of "name.number". The fields
               // show them, and the start button becomes available to pass them on.
               edColName.setText(sColName.toString(), TextView.BufferType.EDITABLE);
               edNum.setText(sNumber.toString(), TextView.BufferType.EDITABLE);
               setSelected(View.VISIBLE);
               setColOpen(View.VISIBLE);
        }
           
       } 
        
	
	// The button listeners are attached after the command is handled, whichever command it was.
	setup();

	// The banner is created and added to the layout root, then asked to load.
	if(adsON == true) {
    	adView = new AdView(this);
   	 	adView.setAdUnitId("YOUR_AD_UNIT_ID");
   	 	adView.setAdSize(AdSize.BANNER);
    	}
   	 	
    	LinearLayout layout = (LinearLayout)findViewById(R.id.mainintro);
    	if(adsON == true) { 
    		layout.addView(adView);
    		AdRequest adRequest = new AdRequest.Builder()
    		.build();
    		adView.loadAd(adRequest);
    	}
	

	}
	
	
	public void onPause() {
		// Relies on the adView from onCreate being set while adsON is true.
		if(adsON == true) {adView.pause();}
        super.onPause();
    }
    
    public void onResume() {
        super.onResume();
        if(adsON == true){ adView.resume();}
    }
    
    public void onDestroy() {
    	if(adsON == true) {adView.destroy();}
        super.onDestroy();
    }
	
private void showAlert(CharSequence chseq) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle( "Info");
        alertDialog.setMessage(chseq);
        alertDialog.setButton( "OK" , new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                // Schließen des Dialogs bei klick auf OK Button
                }
        });
   
        alertDialog.setCancelable(true);
        alertDialog.show();
}

    /**
     * iMode is a View visibility value: View.VISIBLE or View.INVISIBLE.
     */
    void setColOpen(int iMode) {
      	// Shown only after LOAD, so the start button can rely on "col" and "num" being in the
      	// extras.
      	final Button b =(Button) findViewById(R.id.B_START);
   	    b.setVisibility(iMode);
    }
    
    void setColSelect(int iMode) {
      	// The load button is shown only once at least one collection is counted.
      	final Button b =(Button) findViewById(R.id.B_LOAD_COLLECTION);
   	    b.setVisibility(iMode);
    }
    /**
     * Shows or hides the selected name and count fields together with their labels. Their cursors
     * are turned off on every call.
     */
    void setSelected(int iMode) {
        final EditText edColName = (EditText) findViewById(R.id.txtColName);
        final EditText edNum = (EditText) findViewById(R.id.txtNumStickers);
        final TextView txtColName = (TextView) findViewById(R.id.txtNameCol);
        final TextView txtNum = (TextView) findViewById(R.id.txtAnzPic);
        final TextView txtSelCol = (TextView) findViewById(R.id.txtSelCol);
        
        
        edColName.setVisibility(iMode);
        edColName.setCursorVisible(false);
        edNum.setVisibility(iMode);
        edNum.setCursorVisible(false);
        txtColName.setVisibility(iMode);
        txtNum.setVisibility(iMode);
        txtSelCol.setVisibility(iMode);
        
    }
	/**
	 * Wires the load, new-collection and start buttons. Each launch finishes this activity, so
	 * later screens return by starting a fresh Intro with a new command.
	 */
	void setup() {
	final Button bLoad =(Button) findViewById(R.id.B_LOAD_COLLECTION);

	bLoad.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v)  {
		    Intent i = new Intent(getApplicationContext(), LoadCollection.class);
	    	int iR = 0; // normal öffnen
		    startActivityForResult(i,iR);
		    finish();
		    				    		
		}
    }); // Ende setOnClickListener
	
	final Button bNewCollection =(Button) findViewById(R.id.B_NEW_COLLECTION);
		bNewCollection.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)  {
				    Intent i = new Intent(getApplicationContext(), DetailView.class);
		    		int iR = 0; // normal öffnen
			    	startActivityForResult(i,iR);
			    	finish();
			    				    		
			}
	    }); // Ende Button click
		
		final Button bStart =(Button) findViewById(R.id.B_START);
		bStart.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)  {
				boolean bDaten = false;
				final EditText edColName = (EditText) findViewById(R.id.edColName);
		        final EditText edNum = (EditText) findViewById(R.id.edNum);
		        
		        // Uses the extras this activity was started with, so after LOAD it passes the
		        // chosen "col" and "num" on to StickerCollector.
		        Bundle extras = getIntent().getExtras();
		        if (extras != null) {
		        	String sColName = extras.getString("col");
		        	sActCol = sColName;
	                String sNumber = extras.getString("num");
	                sActNum = sNumber;
	                // An empty name together with a count of "0" counts as no selection.
	                if(sColName.equals("") && sNumber.equals("0")) bDaten = false;
	                else bDaten = true;
		         }
		       
		       
		        if (extras == null) {            
		           bDaten = false;         
		      } 
		         
		        if(bDaten == true) {
				    Intent In = new Intent(getApplicationContext(), StickerCollector.class);	    
		            In.putExtra("col",sActCol);
		    		In.putExtra("num", sActNum);
		            int iRet = 0;
		        	startActivityForResult(In,iRet);
		        	finish();
		    				    		
		} // Ende if bDaten
		        else showAlert(getText(R.string.S_SELECT_FIRST_COL));
		        
	    }
		
	}
	);
	}
	}
