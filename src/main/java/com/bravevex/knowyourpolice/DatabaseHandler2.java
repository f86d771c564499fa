/*
 * Stores police station directory records in one SQLite table of TEXT columns and hands them to
 * callers as plain string lists. Rows enter through addContact, which copies every getter of a
 * Contact2 into the matching column. The district and station list methods return a fixed prompt
 * entry followed by DISTINCT names. The lookup methods return one row flattened into a list whose
 * positions follow the column order set in onCreate. Station names are stored with prefixes such
 * as PSOC, CPSC and CPRC and listed with other ones, so each list method rewrites the prefix and
 * the matching lookup method rewrites it back before querying; a lookup must receive a name
 * produced by its paired list method. A version change and deleteAll both discard every row by
 * dropping and recreating the table.
 */
package com.bravevex.knowyourpolice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper opens the file lazily on the first getWritableDatabase or getReadableDatabase
 * call. It calls onCreate when the database is new and onUpgrade when the stored version is lower
 * than DATABASE_VERSION. Every public method here gets its database through those calls, so none
 * of them needs a separate open step.
 */
public class DatabaseHandler2 extends SQLiteOpenHelper {
	 
   /**
    * Raising this number makes the helper call onUpgrade on databases created with a lower
    * version, and onUpgrade here deletes all stored rows. Reinstalling the data must follow any
    * bump.
    */
   private static final int DATABASE_VERSION = 2;
 /**
  * Log tag used by the Log.i calls in getAllDistrict and both getAllPs overloads. It only labels
  * log output and has no effect on queries.
  */
 private static final String TAG = "GCMIntentService";
    /**
     * Name of the database file the helper opens. A different name would start an empty store and
     * leave the old file untouched.
     */
    private static final String DATABASE_NAME = "profilemanager";
    
    /**
     * Single table holding every record. All queries, the insert, the delete and both drop
     * statements use this name.
     */
    private static final String TABLE_CONTACTS = "profiles";
 
    /**
     * KEY_ID is column 0, and the remaining constants follow in the order onCreate lists them:
     * psname is index 1, psdistrict 13, saanjhphone 32, dcr1 39, psaddresspn 47 and
     * post3inchargepn 66. getPs, getDistrict and getPscp read columns by these numbers, so
     * inserting or moving a column in onCreate shifts every index they use.
     */
    private static final String KEY_ID = "id";
    private static final String psname = "psname";
    private static final String max = "max";
    private static final String psaddress = "psaddress";
    private static final String cpsc = "cpsc";
    private static final String shoname = "shoname";
    
    private static final String shomobile = "shomobile";
    private static final String psphone = "psphone";
    private static final String psemail = "psemail";
    private static final String incharge = "incharge";
    private static final String inchargemobile = "inchargemobile";
    
    private static final String lati = "lati";
    private static final String longi = "longi";
    private static final String psdistrict = "psdistrict";
    private static final String post1name = "post1name";
    private static final String post1address = "post1address";
    private static final String post1incharge = "post1incharge";
    private static final String post1mobile = "post1mobile";
    private static final String post1lat = "post1lat";
    private static final String post1long = "post1long";
    private static final String post2name = "post2name";
    private static final String post2address = "post2address";
    private static final String post2incharge = "post2incharge";
    private static final String post2mobile = "post2mobile";
    private static final String post2lat = "post2lat";
    private static final String post2long = "post2long";
    private static final String post3name = "post3name";
    private static final String post3address = "post3address";
    private static final String post3incharge = "post3incharge";
    private static final String post3mobile = "post3mobile";
    private static final String post3lat = "post3lat";
    private static final String post3long = "post3long";
    private static final String saanjhphone = "saanjhphone";
    private static final String saanjhemail = "saanjhemail";
    private static final String dcponame = "dcponame";
    private static final String dcpomobile = "dcpomobile";
    private static final String dcpoemail = "dcpoemail";
    private static final String dcpolat = "dcpolat";
    private static final String dcpolong = "dcpolong";
    
    /**
     * dcr1 to dcr4 and pcr1 to pcr4 occupy columns 39 to 46, which is exactly the block
     * getDistrict returns.
     */
    private static final String dcr1 = "dcr1";
    private static final String dcr2 = "dcr2";
    private static final String dcr3 = "dcr3";
    
    private static final String dcr4 = "dcr4";
    
    private static final String pcr1 = "pcr1";
    private static final String pcr2 = "pcr2";
    private static final String pcr3 = "pcr3";
    
    private static final String pcr4 = "pcr4";
    /**
     * The columns ending in pn occupy indexes 47 to 66. getPs(String) returns 47, 56 and 58 to 66
     * of them, while the two-argument lookups return only 47 to 49.
     */
    private static final String psaddresspn = "psaddresspn";
    private static final String inchargepn = "inchargepn";
    private static final String dcponamepn = "dcponamepn";
    private static final String name181pn = "name181pn";
    private static final String namedcppn = "namedcppn";
    private static final String namecompn = "namecompn";
    private static final String namessppn = "namessppn";
    private static final String namedigpn = "namedigpn";
    private static final String nameigpn = "nameigpn";
    private static final String shonamepn = "shonamepn";
    private static final String dspnamepn = "dspnamepn";
    private static final String post1namepn = "post1namepn";
    private static final String post1addresspn = "post1addresspn";
    private static final String post1inchargepn = "post1inchargepn";
    private static final String post2namepn = "post2namepn";
    private static final String post2addresspn = "post2addresspn";
    private static final String post2inchargepn = "post2inchargepn";
    private static final String post3namepn = "post3namepn";
    private static final String post3addresspn = "post3addresspn";
    private static final String post3inchargepn = "post3inchargepn";
   
 
    /**
     * No database is opened here. The null factory gives the default cursor type, and the file is
     * created or upgraded on the first get...Database call.
     */
    public DatabaseHandler2(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        
    }
 
    /**
     * The helper runs this when the database file is first created. It also runs after a drop in
     * onUpgrade and deleteAll. The table has an AUTOINCREMENT id plus 66 TEXT columns with no NOT
     * NULL or UNIQUE constraints, so duplicate stations and missing values are accepted.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order in this statement is the order SELECT * returns. That order defines the
        // numeric indexes read elsewhere; for example, psdistrict is the fourteenth column, so
        // getPs reads it as cursor index 13.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER  PRIMARY KEY AUTOINCREMENT ," 
                + psname + " TEXT,"
                + max + " TEXT,"
                + psaddress + " TEXT,"
                + cpsc + " TEXT,"
                + shoname + " TEXT,"
                + shomobile + " TEXT,"
                + psphone + " TEXT,"
                + psemail + " TEXT,"
                + incharge + " TEXT,"
                + inchargemobile + " TEXT,"
                + lati + " TEXT,"
                + longi + " TEXT,"
                + psdistrict + " TEXT,"
                + post1name + " TEXT,"
                + post1address + " TEXT,"
                + post1incharge + " TEXT,"
                + post1mobile + " TEXT,"
                + post1lat + " TEXT,"
                + post1long + " TEXT,"
                + post2name + " TEXT,"
                + post2address + " TEXT,"
                + post2incharge + " TEXT,"
                + post2mobile + " TEXT,"
                + post2lat + " TEXT,"
                + post2long + " TEXT,"
                + post3name + " TEXT,"
                + post3address + " TEXT,"
                + post3incharge + " TEXT,"
                + post3mobile + " TEXT,"
                + post3lat + " TEXT,"
                + post3long + " TEXT,"
                + saanjhphone + " TEXT,"
                + saanjhemail + " TEXT,"
                + dcponame + " TEXT,"
                + dcpomobile + " TEXT,"
                + dcpoemail + " TEXT,"
                + dcpolat + " TEXT,"
                + dcpolong + " TEXT,"
                + dcr1 + " TEXT,"
                + dcr2 + " TEXT,"
                + dcr3 + " TEXT,"
                + dcr4 + " TEXT,"
                + pcr1 + " TEXT,"
                + pcr2 + " TEXT,"
                + pcr3 + " TEXT,"
                + pcr4 + " TEXT,"
                + psaddresspn + " TEXT,"
                + inchargepn + " TEXT,"
                + dcponamepn + " TEXT,"
                + name181pn + " TEXT,"
                + namedcppn + " TEXT,"
                + namecompn + " TEXT,"
                + namessppn + " TEXT,"
                + namedigpn + " TEXT,"
                + nameigpn + " TEXT,"
                + shonamepn + " TEXT,"
                + dspnamepn + " TEXT,"
                + post1namepn + " TEXT,"
                + post1addresspn + " TEXT,"
                + post1inchargepn + " TEXT,"
                + post2namepn + " TEXT,"
                + post2addresspn + " TEXT,"
                + post2inchargepn + " TEXT,"
                + post3namepn + " TEXT,"
                + post3addresspn + " TEXT,"
                + post3inchargepn + " TEXT"
                + ")";
        // The statement has no IF NOT EXISTS, so it must run only when the table is absent. Both
        // other callers drop the table first for that reason.
        db.execSQL(CREATE_CONTACTS_TABLE);
    }
 
    
    /**
     * Any version increase loses all data: a database created at version 1 is opened with
     * oldVersion 1 and newVersion 2, its table is dropped, and an empty one is created in its
     * place. The newVersion parameter is not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       
        // IF EXISTS keeps the drop from failing when the table is already missing. The onCreate
        // call that follows would then still build it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
 
        onCreate(db);
    }
 

    /**
     * Inserts one new row from the Contact2 getters. It does not check for an existing row with
     * the same psname, so adding the same station twice stores two rows. The lookups cope with
     * this only through DISTINCT and LIMIT 1.
     */
    void addContact(Contact2 contact) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        // Each put pairs a column name with its getter. A getter that returns null stores SQL
        // NULL, which the lookup methods turn into an empty string from column 13 onward.
        ContentValues values = new ContentValues();
       
        values.put(psname, contact.getpsname()); 
        values.put(max, contact.getmax()); 
        values.put(psaddress, contact.getpsaddress());
        values.put(cpsc, contact.getcpsc()); 
        values.put(shoname, contact.getshoname()); 
        values.put(shomobile, contact.getshomobile());
        
        values.put(psphone, contact.getpsphone()); 
        values.put(psemail, contact.getpsemail()); 
        values.put(incharge, contact.getincharge()); 
        values.put(inchargemobile, contact.getinchargemobile());
        
        values.put(lati, contact.getlati()); 
        values.put(longi, contact.getlongi());
        values.put(psdistrict, contact.getpsdistrict());
        values.put(post1name, contact.getpost1name());
        values.put(post1address, contact.getpost1address());
        values.put(post1incharge, contact.getpost1incharge());
        values.put(post1mobile, contact.getpost1mobile());
        values.put(post1lat, contact.getpost1lat());
        values.put(post1long, contact.getpost1long());
        values.put(post2name, contact.getpost2name());
        values.put(post2address, contact.getpost2address());
        values.put(post2incharge, contact.getpost2incharge());
        values.put(post2mobile, contact.getpost2mobile());
        values.put(post2lat, contact.getpost2lat());
        values.put(post2long, contact.getpost2long());
        values.put(post3name, contact.getpost3name());
        values.put(post3address, contact.getpost3address());
        values.put(post3incharge, contact.getpost3incharge());
        values.put(post3mobile, contact.getpost3mobile());
        values.put(post3lat, contact.getpost3lat());
        values.put(post3long, contact.getpost3long());
       
        values.put(saanjhphone, contact.getsaanjhphone());
        values.put(saanjhemail, contact.getsaanjhemail());
        values.put(dcponame, contact.getdcponame());
        values.put(dcpomobile, contact.getdcpomobile());
        values.put(dcpoemail, contact.getdcpoemail());
        values.put(dcpolat, contact.getdcpolat());
        values.put(dcpolong, contact.getdcpolong());
        values.put(dcr1, contact.getdcr1());
        values.put(dcr2, contact.getdcr2());
        values.put(dcr3, contact.getdcr3());
        values.put(dcr4, contact.getdcr4());
        values.put(pcr1, contact.getpcr1());
        values.put(pcr2, contact.getpcr2());
        values.put(pcr3, contact.getpcr3());
        values.put(pcr4, contact.getpcr4());
        values.put(psaddresspn, contact.getpsaddresspn());
        values.put(inchargepn, contact.getinchargepn());
        values.put(dcponamepn, contact.getdcponamepn());
        values.put(name181pn, contact.getname181pn());
        values.put(namedcppn, contact.getnamedcppn());
        values.put(namecompn, contact.getnamecompn());
        values.put(namessppn, contact.getnamessppn());
        values.put(namedigpn, contact.getnamedigpn());
        values.put(nameigpn, contact.getnameigpn());
        values.put(shonamepn, contact.getshonamepn());
        values.put(dspnamepn, contact.getdspnamepn());
        values.put(post1namepn, contact.getpost1namepn());
        values.put(post1addresspn, contact.getpost1addresspn());
        values.put(post1inchargepn, contact.getpost1inchargepn());
        values.put(post2namepn, contact.getpost2namepn());
        values.put(post2addresspn, contact.getpost2addresspn());
        values.put(post2inchargepn, contact.getpost2inchargepn());
        values.put(post3namepn, contact.getpost3namepn());
        values.put(post3addresspn, contact.getpost3addresspn());
        values.put(post3inchargepn, contact.getpost3inchargepn());

        // The id column is left out of values, so AUTOINCREMENT assigns a value larger than any id
        // used before. The returned row id, which is -1 on failure, is not used.
        db.insert(TABLE_CONTACTS, null, values);
        // Closing here ends this connection. The next get...Database call on the helper opens a
        // fresh one.
        db.close(); 
    }
    
    

    
    /**
     * Builds the district selection list: the prompt "Select District" at index 0, then each
     * distinct psdistrict value in ascending order. An empty table yields a one-element list
     * holding only the prompt.
     */
    public List<String> getAllDistrict() {
        List<String> contactList = new ArrayList<String>();
        
        // DISTINCT and ORDER BY use SQLite's default BINARY collation, which compares
        // case-sensitively. "Amritsar" and "amritsar" would both be listed, and uppercase names
        // sort before lowercase ones.
        String selectQuery = "SELECT  DISTINCT psdistrict FROM " + TABLE_CONTACTS+" order by psdistrict asc";
 
       
       SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
       // The prompt is added before any rows so that real districts always start at index 1.
       // Callers can treat index 0 as "nothing chosen".
       contactList.add("Select District");
        
        // moveToFirst returns false when the query finds no rows, which skips the do-while
        // entirely. The loop then adds one entry per remaining row.
        if (cursor.moveToFirst()) {
            do {
            	String contact = cursor.getString(0);
            	 Log.i(TAG,cursor.getString(0));			        	
            
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        
        cursor.close();
        return contactList;
    }
    
    
    
    /**
     * Lists police station names for one district: the prompt "Select Police Station", then
     * distinct psname values starting with PSOC, shown with the prefix shortened to PS. The names
     * produced here are the ones getPs(String) expects back.
     */
    public List<String> getAllPs(String districtselected) {
        List<String> contactList = new ArrayList<String>();
        
        // LIKE 'PSOC%' is a prefix match, and SQLite's LIKE ignores case for ASCII letters, so a
        // row named "psoc Town" is also listed. The district comparison with = stays
        // case-sensitive.
        String selectQuery = "SELECT  DISTINCT psname FROM " + TABLE_CONTACTS+" where psdistrict=? AND psname like 'PSOC%' order by psname asc";
       SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null district into the text "null". That text is bound as the
        // parameter and matches only a row storing that literal.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(districtselected) });
       contactList.add("Select Police Station");
        
        if (cursor.moveToFirst()) {
            do {
            	// String.replace changes every occurrence, not just the prefix. For example, "PSOC
            	// Town" becomes "PS Town", which getPs(String) later maps back to "PSOC Town".
            	String contact = cursor.getString(0).replace("PSOC", "PS");
            	 Log.i(TAG,cursor.getString(0));			        	
            
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        
        
        cursor.close();
        return contactList;
    }

    
    
    /**
     * Lists station names of the chosen kender type within one district. The kender text selects
     * the prefix filter, and the stored prefixes CPRC, CPSC and PSOC are shown as DSK, SDSK and
     * PSSK. The resulting names are meant for getPs(String, String) with the same kender value,
     * which reverses the mapping.
     */
    public List<String> getAllPs(String districtselected, String kender) {
        List<String> contactList = new ArrayList<String>();
        // f only records which prefix pattern was chosen and is printed below. It is not part of
        // the query.
        String f=kender;
        String selectQuery = "";
        // The three checks are independent exact, case-sensitive comparisons, and kender must be
        // non-null. Text matching none of them leaves selectQuery as the empty string.
        if(kender.equals("District Level Saanjh Kender")){
        
    	 selectQuery = "SELECT  DISTINCT psname FROM " + TABLE_CONTACTS+" where psdistrict=? and psname like 'CPRC%' order by psname asc";
    	 f = "CPRC%";
        }
        if(kender.equals("Sub Division Saanjh Kender")){
        
        	 // This filter also admits names starting with Suv. The rename chain leaves such a
        	 // name unchanged unless it contains one of the replaced substrings, so it is listed
        	 // and looked up as stored.
        	 selectQuery = "SELECT  DISTINCT psname FROM " + TABLE_CONTACTS+" where psdistrict=? and (psname like 'CPSC%' or psname like 'Suv%' ) order by psname asc";
        	 f="CPSC%";
            }
        if(kender.equals("Police Station Saanjh Kender")){
        
        	 selectQuery = "SELECT  DISTINCT psname FROM " + TABLE_CONTACTS+" where psdistrict=? and psname like 'PSOC%' order by psname asc";
        	 f = "PSOC%";
            }
        System.out.println(f);
        System.out.println(selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                selectQuery.isEmpty() ? null : new String[] { String.valueOf(districtselected) });
       // As in the other list methods, the prompt occupies index 0, so station names begin at
       // index 1 even when the query returns nothing.
       contactList.add("Select Police Station");
        
        if (cursor.moveToFirst()) {
            do {
            	// Stored prefixes are shown under their kender abbreviations
            	String contact = cursor.getString(0).replace("CPRC", "DSK").replace("CPSC", "SDSK").replace("PSOC", "PSSK");
            	 // The log shows the stored name rather than the display form. For example, "CPSC
            	 // Town" is logged while "SDSK Town" is added to the list.
            	 Log.i(TAG,cursor.getString(0));			        	
            
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        
        
        cursor.close();
        return contactList;
    }
    
    
    /**
     * Returns one station row as a 42-entry positional list, or an empty list when no row matches.
     * stationName must be non-null and should be a name from getAllPs(String), whose PS prefix is
     * turned back into PSOC here.
     */
    public List<String> getPs(String stationName) {
     
        List<String> contactList = new ArrayList<String>();
        
        // LIMIT 1 returns a single row even when duplicates share the name. Since all candidates
        // have the same psname, the ORDER BY does not decide which duplicate comes back.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS +" where psname=? order by psname asc limit 1";

       
SQLiteDatabase db = this.getWritableDatabase();
        // Every "PS" substring is replaced, not only the prefix. "PS Town" becomes "PSOC Town",
        // but a PSSK name from the two-argument list would become "PSOCSK Town", which matches no
        // row, so the list methods and lookups must be used in pairs.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { stationName.replace("PS", "PSOC") });
        
        // With LIMIT 1 the loop body runs at most once. The do-while form simply follows the same
        // pattern as the list methods.
        if (cursor.moveToFirst()) {
            do {
            	// This prints the shoname column (index 5) to standard output. It is a side effect
            	// only and does not affect the returned list.
            	System.out.println(cursor.getString(5));
            	
                // Station columns in fixed order; null columns become empty strings
                contactList.add(cursor.getString(1).replace("PSOC", "PS"));
                // List entry i equals cursor column i+1 for the first twelve entries. Entry 1 is
                // max, entry 2 psaddress, and so on through entry 11, longi.
                contactList.add(cursor.getString(2));
                contactList.add(cursor.getString(3));
                contactList.add(cursor.getString(4));
                contactList.add(cursor.getString(5));
                contactList.add(cursor.getString(6));
                contactList.add(cursor.getString(7));
                contactList.add(cursor.getString(8));
                contactList.add(cursor.getString(9));
                contactList.add(cursor.getString(10));
                contactList.add(cursor.getString(11));
                contactList.add(cursor.getString(12));
                
                // From column 13 (psdistrict) onward, each value is null-checked and NULL becomes
                // "". List entries 12 through 41 are therefore never null.
                if(!cursor.isNull(13)){
                contactList.add(cursor.getString(13));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(14)){
                contactList.add(cursor.getString(14));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(15)){
                contactList.add(cursor.getString(15));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(16)){
                contactList.add(cursor.getString(16));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(17)){
                contactList.add(cursor.getString(17));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(18)){
                contactList.add(cursor.getString(18));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(19)){
                contactList.add(cursor.getString(19));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(20)){
                contactList.add(cursor.getString(20));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(21)){
                contactList.add(cursor.getString(21));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(22)){
                contactList.add(cursor.getString(22));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(23)){
                contactList.add(cursor.getString(23));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(24)){
                contactList.add(cursor.getString(24));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(25)){
                contactList.add(cursor.getString(25));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(26)){
                contactList.add(cursor.getString(26));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(27)){
                contactList.add(cursor.getString(27));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(28)){
                contactList.add(cursor.getString(28));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(29)){
                contactList.add(cursor.getString(29));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(30)){
                contactList.add(cursor.getString(30));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(31)){
                contactList.add(cursor.getString(31));
                }else{
                	contactList.add("");
                }
                // After column 31 the list jumps to selected pn columns. Column 47 (psaddresspn)
                // becomes entry 31, column 56 (shonamepn) entry 32, and columns 58 to 60 (the
                // post1 pn columns) entries 33 to 35. Columns 48 to 55 and 57 are not returned.
                if(!cursor.isNull(47)){
                    contactList.add(cursor.getString(47));
                    }else{
                    	contactList.add("");
                    }
                
                if(!cursor.isNull(56)){
                    contactList.add(cursor.getString(56));
                    }else{
                    	contactList.add("");
                    }
                    
                    if(!cursor.isNull(58)){
                    contactList.add(cursor.getString(58));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(59)){
                    contactList.add(cursor.getString(59));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(60)){
                    contactList.add(cursor.getString(60));
                    }else{
                    	contactList.add("");
                    }
                    // Then the post2 and post3 pn columns (61 to 66).
                    if(!cursor.isNull(61)){
                    contactList.add(cursor.getString(61));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(62)){
                    contactList.add(cursor.getString(62));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(63)){
                    contactList.add(cursor.getString(63));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(64)){
                    contactList.add(cursor.getString(64));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(65)){
                    contactList.add(cursor.getString(65));
                    }else{
                    	contactList.add("");
                    }
                    // Column 66 (post3inchargepn) is the last entry, at list index 41, for 42
                    // entries in all. Callers indexing into the list depend on this exact order.
                    if(!cursor.isNull(66)){
                    contactList.add(cursor.getString(66));
                    }else{
                    	contactList.add("");
                    }
               
                
               
               
            } while (cursor.moveToNext());
        }
        
       
        // Only the cursor is closed. The helper's database is left open for the next call.
        cursor.close();
        return contactList;
    }
    
    
/**
 * Returns eight values from the first CPRC row of a district: dcr1 to dcr4 at list indexes 0 to 3
 * and pcr1 to pcr4 at 4 to 7. When the district has no CPRC row, the list is empty. NULL values
 * become "".
 */
public List<String> getDistrict(String district) {
     
        List<String> contactList = new ArrayList<String>();
        
        // Only rows whose name starts with CPRC (case-insensitive under LIKE) qualify. With
        // several of them, the alphabetically first name wins through ORDER BY ... LIMIT 1.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS +" where psdistrict=? and psname like 'CPRC%' order by psname asc limit 1";

       
SQLiteDatabase db = this.getWritableDatabase();
        // A null district is bound as the text "null" by String.valueOf.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(district) });
        
        if (cursor.moveToFirst()) {
            do {
                
                // The indexes 39 to 46 are the dcr and pcr columns in onCreate order. If columns
                // are added before them, these numbers must move too.
                if(!cursor.isNull(39)){
                contactList.add(cursor.getString(39));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(40)){
                contactList.add(cursor.getString(40));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(41)){
                contactList.add(cursor.getString(41));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(42)){
                contactList.add(cursor.getString(42));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(43)){
                contactList.add(cursor.getString(43));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(44)){
                contactList.add(cursor.getString(44));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(45)){
                contactList.add(cursor.getString(45));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(46)){
                contactList.add(cursor.getString(46));
                }else{
                	contactList.add("");
                }
                
                
               
               
            } while (cursor.moveToNext());
        }
        
       
        cursor.close();
        return contactList;
    }
    
    /**
     * Looks up one station by a display name from getAllPs(String, String) and returns a 41-entry
     * positional list, or an empty list when nothing matches. The kender value must equal the one
     * used to build that name so that the right prefix is restored.
     */
    public List<String> getPs(String stationName, String kender) {
        
        List<String> contactList = new ArrayList<String>();
        
        // The kender guards keep the reverse mappings from clashing. "SDSK Town" under the Sub
        // Division kender becomes "CPSC Town", but without the guard the District mapping would
        // also fire and turn it into "SCPRC Town". An unmatched kender queries the name unchanged.
        if(kender.equals("District Level Saanjh Kender")){
        	
        	stationName = stationName.replace("DSK", "CPRC");

        	 
         }
         if(kender.equals("Sub Division Saanjh Kender")){
         
        	 stationName = stationName.replace("SDSK", "CPSC");
         	 
             }
         if(kender.equals("Police Station Saanjh Kender")){
         
        	 stationName = stationName.replace("PSSK", "PSOC");
         	
             }
        
        // This is an exact match on psname, so the restored prefix must reproduce the stored name
        // precisely, including case.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS +" where psname=? order by psname asc limit 1";

       
SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(stationName) });
        
        if (cursor.moveToFirst()) {
            do {
            	System.out.println(cursor.getString(5));
            	
                // Only PSOC is shortened here, to PS. A CPRC or CPSC name comes back in entry 0
                // with its stored prefix, not the DSK or SDSK form the caller passed in.
                contactList.add(cursor.getString(1).replace("PSOC", "PS"));
                contactList.add(cursor.getString(2));
                contactList.add(cursor.getString(3));
                contactList.add(cursor.getString(4));
                contactList.add(cursor.getString(5));
                contactList.add(cursor.getString(6));
                contactList.add(cursor.getString(7));
                contactList.add(cursor.getString(8));
                contactList.add(cursor.getString(9));
                contactList.add(cursor.getString(10));
                contactList.add(cursor.getString(11));
                contactList.add(cursor.getString(12));
                // This prints psdistrict (column 13) to standard output as a side effect.
                System.out.println(cursor.getString(13));
                // Entries 12 to 30 come from columns 13 to 31, each with NULL turned into "".
                if(!cursor.isNull(13)){
                contactList.add(cursor.getString(13));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(14)){
                contactList.add(cursor.getString(14));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(15)){
                contactList.add(cursor.getString(15));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(16)){
                contactList.add(cursor.getString(16));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(17)){
                contactList.add(cursor.getString(17));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(18)){
                contactList.add(cursor.getString(18));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(19)){
                contactList.add(cursor.getString(19));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(20)){
                contactList.add(cursor.getString(20));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(21)){
                contactList.add(cursor.getString(21));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(22)){
                contactList.add(cursor.getString(22));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(23)){
                contactList.add(cursor.getString(23));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(24)){
                contactList.add(cursor.getString(24));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(25)){
                contactList.add(cursor.getString(25));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(26)){
                contactList.add(cursor.getString(26));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(27)){
                contactList.add(cursor.getString(27));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(28)){
                contactList.add(cursor.getString(28));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(29)){
                contactList.add(cursor.getString(29));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(30)){
                contactList.add(cursor.getString(30));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(31)){
                contactList.add(cursor.getString(31));
                }else{
                	contactList.add("");
                }
                
                // Unlike getPs(String), this overload continues with columns 32 to 38 (saanjhphone
                // through dcpolong) at list indexes 31 to 37.
                if(!cursor.isNull(32)){
                    contactList.add(cursor.getString(32));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(33)){
                    contactList.add(cursor.getString(33));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(34)){
                    contactList.add(cursor.getString(34));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(35)){
                    contactList.add(cursor.getString(35));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(36)){
                    contactList.add(cursor.getString(36));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(37)){
                    contactList.add(cursor.getString(37));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(38)){
                    contactList.add(cursor.getString(38));
                    }else{
                    	contactList.add("");
                    }
                    // It ends with columns 47 to 49 (psaddresspn, inchargepn, dcponamepn) at
                    // indexes 38 to 40. The 41-entry list therefore has a different tail from the
                    // one-argument getPs.
                    if(!cursor.isNull(47)){
                        contactList.add(cursor.getString(47));
                        }else{
                        	contactList.add("");
                        }
                    if(!cursor.isNull(48)){
                        contactList.add(cursor.getString(48));
                        }else{
                        	contactList.add("");
                        }
                    if(!cursor.isNull(49)){
                        contactList.add(cursor.getString(49));
                        }else{
                        	contactList.add("");
                        }
                
               
               
            } while (cursor.moveToNext());
        }
        
       
        cursor.close();
        return contactList;
    }
    
    /**
     * Fetches the first CPRC row of the district in the same 38-entry layout as getPs(String,
     * String). The list is empty when the district has no CPRC row.
     */
    public List<String> getPscp(String district) {
        
        List<String> contactList = new ArrayList<String>();
        
        // This selects the same row getDistrict would pick, namely the first CPRC name in the
        // district. It returns the full station layout instead of columns 39 to 46.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS +" where psname like 'CPRC%' and psdistrict=? order by psname asc limit 1";

SQLiteDatabase db = this.getWritableDatabase();
        // The district parameter is bound the same way as in getDistrict.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(district) });
        
        if (cursor.moveToFirst()) {
            do {
            	System.out.println(cursor.getString(5));
            	
                // Because the row's name starts with CPRC, the PSOC replacement changes it only if
                // PSOC appears elsewhere in the name.
                contactList.add(cursor.getString(1).replace("PSOC", "PS"));
                contactList.add(cursor.getString(2));
                contactList.add(cursor.getString(3));
                contactList.add(cursor.getString(4));
                contactList.add(cursor.getString(5));
                contactList.add(cursor.getString(6));
                contactList.add(cursor.getString(7));
                contactList.add(cursor.getString(8));
                contactList.add(cursor.getString(9));
                contactList.add(cursor.getString(10));
                contactList.add(cursor.getString(11));
                contactList.add(cursor.getString(12));
                System.out.println(cursor.getString(13));
                // As in getPs(String, String), every column from 13 onward is null-checked, so
                // entries 12 to 40 are never null.
                if(!cursor.isNull(13)){
                contactList.add(cursor.getString(13));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(14)){
                contactList.add(cursor.getString(14));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(15)){
                contactList.add(cursor.getString(15));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(16)){
                contactList.add(cursor.getString(16));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(17)){
                contactList.add(cursor.getString(17));
                }else{
                	contactList.add("");
                }
                
                if(!cursor.isNull(18)){
                contactList.add(cursor.getString(18));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(19)){
                contactList.add(cursor.getString(19));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(20)){
                contactList.add(cursor.getString(20));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(21)){
                contactList.add(cursor.getString(21));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(22)){
                contactList.add(cursor.getString(22));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(23)){
                contactList.add(cursor.getString(23));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(24)){
                contactList.add(cursor.getString(24));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(25)){
                contactList.add(cursor.getString(25));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(26)){
                contactList.add(cursor.getString(26));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(27)){
                contactList.add(cursor.getString(27));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(28)){
                contactList.add(cursor.getString(28));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(29)){
                contactList.add(cursor.getString(29));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(30)){
                contactList.add(cursor.getString(30));
                }else{
                	contactList.add("");
                }
                if(!cursor.isNull(31)){
                contactList.add(cursor.getString(31));
                }else{
                	contactList.add("");
                }
                
                // Columns 32 to 38 fill entries 31 to 37, and columns 47 to 49 follow at 38 to 40,
                // matching the two-argument getPs layout entry for entry.
                if(!cursor.isNull(32)){
                    contactList.add(cursor.getString(32));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(33)){
                    contactList.add(cursor.getString(33));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(34)){
                    contactList.add(cursor.getString(34));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(35)){
                    contactList.add(cursor.getString(35));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(36)){
                    contactList.add(cursor.getString(36));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(37)){
                    contactList.add(cursor.getString(37));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(38)){
                    contactList.add(cursor.getString(38));
                    }else{
                    	contactList.add("");
                    }
                    if(!cursor.isNull(47)){
                        contactList.add(cursor.getString(47));
                        }else{
                        	contactList.add("");
                        }
                    if(!cursor.isNull(48)){
                        contactList.add(cursor.getString(48));
                        }else{
                        	contactList.add("");
                        }
                    if(!cursor.isNull(49)){
                        contactList.add(cursor.getString(49));
                        }else{
                        	contactList.add("");
                        }
                
               
               
            } while (cursor.moveToNext());
        }
        
       
        cursor.close();
        return contactList;
    }
    
    
     
    /**
     * Returns the stored psname of every row, newest id first. It has no DISTINCT, no prompt entry
     * and no prefix rewriting, so duplicates and raw PSOC, CPSC or CPRC names appear as stored. An
     * empty table gives an empty list.
     */
    public List<String> getAllContacts() {
        List<String> contactList = new ArrayList<String>();
       
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS+" order by id desc";
  
       
SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        if (cursor.moveToFirst()) {
            do {
            	
            	
                // Column 1 is psname, per the onCreate order.
                contactList.add(cursor.getString(1));
               
               
            } while (cursor.moveToNext());
        }
        
        
        cursor.close();
        return contactList;
    }
    
   
    
    /**
     * Deletes the row whose id equals contact.getID(); if no row has that id, nothing changes. The
     * parameter is of type Contact, not the Contact2 used by addContact, so the caller must supply
     * an id from some other source.
     */
    public void deleteContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a ? argument after String.valueOf converts it to text. SQLite
        // compares the bound text against the INTEGER id column using its type affinity rules.
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        db.close();
    }
    
    /**
     * Empties the store by dropping and recreating the table rather than deleting rows. Dropping
     * an AUTOINCREMENT table also removes its sqlite_sequence entry, so new ids start again from
     * 1.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
         db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
		 // The table must be recreated right away; otherwise every later query and insert would
		 // fail with a missing-table error.
		 onCreate(db);
        db.close();
    }
    
    

    /**
     * Counts rows by running SELECT * and reading the cursor's row count, so all rows are fetched
     * just to be counted. An empty table returns 0.
     */
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }
 
}
