/*
 * Shows one album's stickers as a table, one row per number from 1 to the count passed in, and
 * lets the user raise or lower how many copies of each they own. Counts live in the default
 * SharedPreferences as decimal strings under keys of the form collection + "#" + number, and every
 * method reads and writes that same store. genTable builds the rows and their plus/minus handlers,
 * which save each change at once. genInfos rescans the store into the shared missing and duplicate
 * lists, which genInfoText turns into the report used by the Info and Email buttons.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;

public class StickerCollector extends Activity  {
	/**
	 * Collection name and sticker count (a decimal string) from the launching intent's "col" and
	 * "num" extras; both are passed back unchanged when returning to Intro.
	 */
	String		sActCol, 
			sActNum;
   /**
    * Each sticker's count, indexed by sticker number from 1, so index 0 is unused and the count
    * passed in may be at most 999.
    */
   int      StickFill[] = new int[1000];
   int iNum_g  = 1;
   /**
    * 1-based list of duplicate sticker numbers (count above 1), with iDoppeltCnt as its length.
    * Example: counts 0, 1, 3 for stickers 1 to 3 give iDoppelt[1] = 3 and iDoppeltCnt = 1.
    */
   int[]        iDoppelt = new int[1000];
            int iDoppeltCnt = 0;
   /**
    * 1-based list of missing sticker numbers (count 0), filled like iDoppelt; the same example
    * gives iFehlt[1] = 1 and iFehltCnt = 1.
    */
   int[]        iFehlt = new int[1000];
            int iFehltCnt = 0;
            int iFilter = 0;
            int iCreated = 0;
   
   /**
    * False by default, so vibration stays off until the menu turns it on; it is held only in
    * memory.
    */
   boolean     bVib;
   
   
   // Options menu
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menubar, menu);
	return true;
}
	
	
	
	
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, even one matching neither case.
        switch (item.getItemId()) {
        		
            case R.id.vibon:
            		bVib = true;
        			break;        		
             case R.id.viboff:
            		bVib = false;
        			break;
        		
         }
        
        return true;
    }
   
    
    
    private void showAlert(CharSequence msg) {
  	  //Show dialog
      AlertDialog alertDialog = new AlertDialog.Builder(StickerCollector.this).create();
      alertDialog.setTitle("Message");
      alertDialog.setMessage(msg);
      alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int id) {
         }
      });
      alertDialog.setCancelable(true);
      alertDialog.show();	
    }

    private void vib() {
    	  // The service is fetched on every call, but it only vibrates when bVib is set.
    	  Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
    	  // Vibrate for 30 milliseconds
    	  if (bVib)
    		  v.vibrate(30);
    }


	
	 void genTable(String sColName, Integer iNum) {
     // Counters restart at zero so the lists hold only this pass; older entries past the new
     // counts are never read.
     iFehltCnt = 0;
     iDoppeltCnt = 0;
      TextView[] t1 = new TextView[1000];
      TextView[] t2 = new TextView[1000];
      ImageButton[] b1 = new ImageButton[1000];
      ImageButton[] b2 = new ImageButton[1000];

			// Pixels per dip. At density 1.5 this is 1.5, so a width of 120*dp is 180 px.
			final float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
      TableLayout layout = (TableLayout)findViewById(R.id.layout);
      // Rows for sticker 1 through iNum inclusive are appended to the layout, so a second call
      // would add them again.
      for(int i=1;i<=iNum;i++) {
    	  
          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
          String sKey = sColName + "#" + i;
          // A sticker with no stored value defaults to "0" and is therefore listed as missing.
          String sVal = prefs.getString(sKey, "0");
          int iVal = Integer.parseInt(sVal);
          StickFill[i] = iVal;
      	  TableRow row = new TableRow(this);
      	  row.setTag(i);
      	  
      	  t1[i] = new TextView(this);
      	  t2[i] = new TextView(this);
      	  b1[i] = new ImageButton(this);
      	  b2[i] = new ImageButton(this);
      	  
      	  t1[i].setText("Nr." + i);
      	  t2[i].setText(sVal);
      	  // Colors encode the count: red for 0, dark gray for exactly 1, green for 2 or more.
      	  if (iVal > 1) {
      		  t2[i].setTextColor(Color.GREEN);
      		 iDoppeltCnt++;
      		  iDoppelt[iDoppeltCnt] = i;
      		  
      	  }
      	  if (iVal == 0) {
      		  t2[i].setTextColor(Color.RED);
      		 iFehltCnt++;
      		  iFehlt[iFehltCnt] = i;
      		  
      	  }
      	  if (iVal == 1) {
      		  t2[i].setTextColor(Color.DKGRAY);

      	  }
      	  t1[i].setTextColor(Color.DKGRAY);
      	  
      	  b1[i].setImageResource(R.drawable.add1);
      	  b2[i].setImageResource(R.drawable.sub1);
      	  
      	  t1[i].setTypeface(null,Typeface.BOLD);
      	  t2[i].setTypeface(null,Typeface.BOLD);
      	  
      	  t1[i].setTextSize(20);
      	  t2[i].setTextSize(20);
      	  
      	  t1[i].setWidth((int) (120*dp));
      	  t2[i].setWidth((int) (60*dp));
      	  t1[i].setPadding((int) (10*dp), (int) (5*dp), (int) (10*dp), 0);
      	  row.addView(t1[i]);
      	 row.addView(t2[i]);
      	// All views of row i get id i, so each click handler reads the sticker number back from
      	// the pressed button and indexes t2 with it.
      	b1[i].setId(i);
    	b2[i].setId(i);
      	t2[i].setId(i);
      	row.addView(b1[i]);
      	row.addView(b2[i]);
      	// Plus button: reads the shown count, adds one, and writes it to the row and to the store
      	// under the same key genTable reads.
      	b1[i].setOnClickListener(
    		new View.OnClickListener() {
    			public void onClick(View v) {
    				int index = v.getId();
    				

				//Ermittelten Wert holen
				TextView txtCalc = (TextView) findViewById(t2[index].getId());
				int iNum = Integer.parseInt(txtCalc.getText().toString());
				iNum++;
				String txtC = "" + iNum;
				t2[index].setText(txtC);
				
             SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
             SharedPreferences.Editor editor = prefs.edit();
             editor.putString(sColName + "#" + index, txtC);
             // commit writes synchronously, so the new count is stored before the handler returns
             // and later rescans see it.
             editor.commit();
    				
             // Both checks run in order, so 1 ends dark gray and higher counts green; the missing
             // and duplicate lists only catch up on the next genInfos.
             if (iNum > 0) {
          		  t2[index].setTextColor(Color.GREEN);
             }
             if (iNum == 1) {
         		  t2[index].setTextColor(Color.DKGRAY);
             }
				vib();
    			}
      	});
      	b2[i].setOnClickListener(
    		      	new View.OnClickListener() {
    		      		public void onClick(View v) {
    		      		int index = v.getId();
    				//Ermittelten Wert holen
    				TextView txtCalc = (TextView) findViewById(t2[index].getId());
    				int iNum = Integer.parseInt(txtCalc.getText().toString());
    				// Minus button: the count never drops below 0, so pressing it at 0 stores the
    				// same value again.
    				if (iNum > 0)
    					iNum--;
    				String txtC = "" + iNum;
    				t2[index].setText(txtC);
    				
             SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
             SharedPreferences.Editor editor = prefs.edit();
             editor.putString(sColName + "#" + index, txtC);
             editor.commit();
             if (iNum == 0) {
           		  t2[index].setTextColor(Color.RED);
              }
             if (iNum == 1) {
          		  t2[index].setTextColor(Color.DKGRAY);
              }
    				
				vib();
    		      		}
      	});

          layout.addView(row,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
      }
	}
      
	 
	 
	 
	 
	/**
	 * Same scan as in genTable without building views: reloads StickFill and rebuilds both lists
	 * from the store, so it includes clicks made since the table was built.
	 */
	void genInfos(String sColName, Integer iNum) {
	     iFehltCnt = 0;
	     iDoppeltCnt = 0;

		for(int i=1;i<=iNum;i++) {
	    	  
	          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	          String sKey = sColName + "#" + i;
	          String sVal = prefs.getString(sKey, "0");
	          int iVal = Integer.parseInt(sVal);
	          StickFill[i] = iVal;
	 
	      	  if (iVal > 1) {
	      		 iDoppeltCnt++;
	      		  iDoppelt[iDoppeltCnt] = i;
	      		  	  }
	      	  if (iVal == 0) {
	      		 iFehltCnt++;
	      		  iFehlt[iFehltCnt] = i;
	      	  }
		}

	}
   
	
	
	
	
	
	/**
	 * Builds the report after a fresh genInfos; with counts 0, 1, 3 the two lists read "1 " and "3
	 * ", each under its localized heading and separated by a blank line.
	 */
	String genInfoText() {
		  genInfos(sActCol, iNum_g);
     	  String sOut = getText(R.string.S_AUTO) + "\n\n";
		  // MISSING
     	 sOut += getText(R.string.S_MIS) + " " + getText(R.string.S_STICK) + "\n";
     	 for(int i=1;i<=iFehltCnt;i++) {
     		sOut += iFehlt[i] + " ";
     	 }
     	 sOut += "\n" + "\n";
     	  // DUPLICATES
     	 sOut += getText(R.string.S_DUP) + " " + getText(R.string.S_STICK) + "\n";
     	 for(int i=1;i<=iDoppeltCnt;i++) {
     		 sOut += iDoppelt[i] + " ";
     	 }
     	 sOut += "\n";
     	 
		return sOut;
		
  	}
	
	
	
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.main);

		//Get Parameter
      Bundle extras = getIntent().getExtras();
		if (extras != null) {
			sActCol = extras.getString("col");
			sActNum = extras.getString("num");
		 }
		Button bInfo = (Button)findViewById(R.id.bInfo);
		Button bEmail = (Button)findViewById(R.id.bEmail);
		
		Button bOK = (Button)findViewById(R.id.bOK);
		
		bEmail.setClickable(true);
		bEmail.setEnabled(true);

	      // Requires the "num" extra to be a decimal integer string; parseInt throws on anything
	      // else, including a missing value.
	      iNum_g = Integer.parseInt(sActNum);
		  
		  	//////
		  	// Generiere Tabelle
		  	//////
		  	genTable(sActCol, iNum_g);
			
			//////////////
			// Buttons
			/////////////
			bOK.setOnClickListener(new View.OnClickListener() {
			    // Returns to Intro with command LOAD and the same collection and count, then
			    // finishes this activity so it leaves the back stack.
			    public void onClick(View v) {
			    	  // Wechsel zur Intro View
			    	  Intent iI = new Intent(getApplicationContext(), pg.StickerManager.Intro.class);

	    	  		  //Setze Parameter
	    	  		  iI.putExtra("com", "LOAD");
	    	  		  iI.putExtra("col", sActCol);
	    	  		  iI.putExtra("num", sActNum);

			          int cResult=0;
			          startActivityForResult(iI, cResult);
			          finish();
			    }
			});





			
			bEmail.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {
					  
					  //////
					  // Report which Stickers are found
					  /////
					  genInfos(sActCol, iNum_g);
					  String sOut = genInfoText();
					  Intent emailIntent = new Intent(Intent.ACTION_SEND);
					  emailIntent.setType("text/plain");
					  emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
					  emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sticker Collector Report");
					  emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sOut);
					  startActivity(Intent.createChooser(emailIntent, "Send mail... "));

					  
				  }
				});

			  bInfo.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {
					  
					  ///////
					  // Berechne Statistik des vorhanden Albums
					  ///////

					  int iFehlend = 0;
					  int iDoppelte = 0;
					  
					  // Reloads every count from the store so the statistics include clicks made
					  // after the table was built.
					  for(int i=1;i<=iNum_g;i++) {
						  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                          prefs.getString("" + i, "0");
                          String sKey = sActCol + "#" + i;
                          int iVal = Integer.parseInt(prefs.getString(sKey, "0"));
                          StickFill[i] = iVal;
                      }
					  
					  
					  // Starts with every sticker missing and subtracts one per owned sticker;
					  // each owned sticker adds count - 1 spare copies. Example: counts 0, 1, 3
					  // give iFehlend = 1 and iDoppelte = 2.
					  iFehlend = iNum_g;
					  int iSum = 0; // total number of stickers owned
					  for(int i=1;i<=iNum_g;i++) {
						  if (StickFill[i] >= 1) {
							iFehlend--;
						    iDoppelte = StickFill[i] + iDoppelte - 1;
                            iSum = iSum + StickFill[i];
						  }
					  }
					  String s1,s2;

		              DecimalFormat df = new DecimalFormat("###,##0.00");
		              double iF = iFehlend;
		              double iN = iNum_g;
		              // Share of owned numbers in percent: with 2 of 3 owned, (3 - 1) / 3 * 100 =
		              // 66.666..., formatted as "66.67".
		              double erg = (iN-iF)/iN*100; 

		              String pro = df.format(erg); // string
		              
					  s1 = pro + "% " + getText(R.string.S_COMP) + " " + " (" + (iNum_g-iFehlend) + "/" + iNum_g + ")";
					  s2 = iDoppelte + " " + getText(R.string.S_DUP) + " " + getText(R.string.S_STICK);

					  //////
					  // Report which Stickers are found
					  /////
					  String sOut = genInfoText();
					  
                    showAlert(s1 + "\n" + s2 + "\n" + sOut
                          + "\nDownload Sticker Manager at Google Play Store:"
                          + "\nhttps://play.google.com/store/apps/details?id=pg.StickerManager"
                    );
             }
          });

       }   
    }
