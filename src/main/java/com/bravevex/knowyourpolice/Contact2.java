/*
 * Holds one record of sixty-six text values in public String fields, each paired with a plain
 * getter and setter. The array constructor fills every field from a fixed array index, so the
 * order of the fields below is also the layout an input row must follow. The no-argument
 * constructor leaves every field null, so its fields can be set one at a time instead. No value is
 * parsed, trimmed or checked: fields whose names suggest coordinates or contact details keep the
 * exact strings supplied, and any conversion is left to whoever reads them.
 */
package com.bravevex.knowyourpolice;

public class Contact2 {
	
    /**
     * The fields are declared in the same order as the indices the array constructor reads, from
     * psname at 0 through post3inchargepn at 65. Keeping that order makes the mapping easy to
     * check when an index is added or moved.
     */
    public String psname;
    public String max;
    public String psaddress;
    public String cpsc;
    public String shoname;
    public String shomobile;
    public String psphone;
    public String psemail;
    public String incharge;
    public String inchargemobile;
    /**
     * lati and longi come from indices 10 and 11 and stay text, so a malformed value is stored
     * without complaint and only fails when some caller tries to turn it into a number.
     */
    public String lati;
    public String longi;
    public String psdistrict;
    /**
     * Each of the three post blocks has the same six fields in the same order: name, address,
     * incharge, mobile, lat and long. Block N starts at index 13 + 6 × (N − 1), and a field's
     * offset inside the block is added to that start. For example, post2lat is at 13 + 6 + 4 = 23,
     * and post3long is at 13 + 12 + 5 = 30.
     */
    public String post1name;
    public String post1address;
    public String post1incharge;
    public String post1mobile;
    public String post1lat;
    public String post1long;
    /**
     * The second block takes indices 19 to 24, directly after the first block's last index, 18.
     */
    public String post2name;
    public String post2address;
    public String post2incharge;
    public String post2mobile;
    public String post2lat;
    public String post2long;
    /**
     * The third block takes indices 25 to 30; index 31, saanjhphone, follows it directly.
     */
    public String post3name;
    public String post3address;
    public String post3incharge;
    public String post3mobile;
    public String post3lat;
    public String post3long;
    public String saanjhphone;
    public String saanjhemail;
    public String dcponame;
    public String dcpomobile;
    public String dcpoemail;
    public String dcpolat;
    public String dcpolong;
    /**
     * The four dcr fields take indices 38 to 41, and the four pcr fields that follow take 42 to
     * 45. Each numbered set is stored as separate fields rather than as an array.
     */
    public String dcr1;
    public String dcr2;
    public String dcr3;
    public String dcr4;
    public String pcr1;
    public String pcr2;
    public String pcr3;
    public String pcr4;
    /**
     * The twenty fields ending in pn take indices 46 to 65. The post blocks here have only three
     * fields each, name, address and incharge, so they start at 57, 60 and 63, three apart rather
     * than six.
     */
    public String psaddresspn;
    public String inchargepn;
    public String dcponamepn;
    public String name181pn;
    public String namedcppn;
    public String namecompn;
    public String namessppn;
    public String namedigpn;
    public String nameigpn;
    public String shonamepn;
    public String dspnamepn;
    public String post1namepn;
    public String post1addresspn;
    public String post1inchargepn;
    public String post2namepn;
    public String post2addresspn;
    public String post2inchargepn;
    public String post3namepn;
    public String post3addresspn;
    public String post3inchargepn;

    // Empty constructor
    public Contact2() {

    }
    // constructor
    public Contact2(String[] ir) {
        // Copies array elements 0 to 65 into the fields in declaration order. The array needs at
        // least 66 elements: with fewer, the first missing index throws
        // ArrayIndexOutOfBoundsException, and a null array throws NullPointerException at index 0.
        // Either way the constructor does not complete. Elements past 65 are ignored. A null
        // element becomes a null field, and an empty string stays empty.
        this.psname = ir[0];
        this.max = ir[1];
        this.psaddress = ir[2];
        this.cpsc = ir[3];
        this.shoname = ir[4];
        this.shomobile = ir[5];
        this.psphone = ir[6];
        this.psemail = ir[7];
        this.incharge = ir[8];
        this.inchargemobile = ir[9];
        this.lati = ir[10];
        this.longi = ir[11];
        this.psdistrict = ir[12];
        // The first post block is read from 13 to 18, the second from 19 to 24 and the third from
        // 25 to 30, following the six-field layout described at the field declarations.
        this.post1name = ir[13];
        this.post1address = ir[14];
        this.post1incharge = ir[15];
        this.post1mobile = ir[16];
        this.post1lat = ir[17];
        this.post1long = ir[18];
        this.post2name = ir[19];
        this.post2address = ir[20];
        this.post2incharge = ir[21];
        this.post2mobile = ir[22];
        this.post2lat = ir[23];
        this.post2long = ir[24];
        this.post3name = ir[25];
        this.post3address = ir[26];
        this.post3incharge = ir[27];
        this.post3mobile = ir[28];
        this.post3lat = ir[29];
        this.post3long = ir[30];
        // Indices 31 to 45 follow the third post block with no gap: two saanjh fields, five dcpo
        // fields, then dcr1 to dcr4 and pcr1 to pcr4.
        this.saanjhphone = ir[31];
        this.saanjhemail = ir[32];
        this.dcponame = ir[33];
        this.dcpomobile = ir[34];
        this.dcpoemail = ir[35];
        this.dcpolat = ir[36];
        this.dcpolong = ir[37];
        this.dcr1 = ir[38];
        this.dcr2 = ir[39];
        this.dcr3 = ir[40];
        this.dcr4 = ir[41];
        this.pcr1 = ir[42];
        this.pcr2 = ir[43];
        this.pcr3 = ir[44];
        this.pcr4 = ir[45];
        // The last twenty assignments fill the pn fields from 46 to 65. If this block changes, the
        // minimum array length of 66 changes with it.
        this.psaddresspn = ir[46];
        this.inchargepn = ir[47];
        this.dcponamepn = ir[48];
        this.name181pn = ir[49];
        this.namedcppn = ir[50];
        this.namecompn = ir[51];
        this.namessppn = ir[52];
        this.namedigpn = ir[53];
        this.nameigpn = ir[54];
        this.shonamepn = ir[55];
        this.dspnamepn = ir[56];
        this.post1namepn = ir[57];
        this.post1addresspn = ir[58];
        this.post1inchargepn = ir[59];
        this.post2namepn = ir[60];
        this.post2addresspn = ir[61];
        this.post2inchargepn = ir[62];
        this.post3namepn = ir[63];
        this.post3addresspn = ir[64];
        this.post3inchargepn = ir[65];
    }

    /**
     * The accessors from here on do no checks or conversion. A getter returns whatever reference
     * the field holds, null if it was never set, and a setter stores its argument as given.
     * Because the fields are public, callers can also read or write them directly with the same
     * result.
     */
    public String getpsname(){
        return this.psname;
    }
    public void setpsname(String psname){
        this.psname = psname;
    }
    public String getmax(){
        return this.max;
    }
    public void setmax(String max){
        this.max = max;
    }

    public String getpsaddress(){
        return this.psaddress;
    }
    public void setpsaddress(String psaddress){
        this.psaddress = psaddress;
    }
    public String getcpsc(){
        return this.cpsc;
    }
    public void setcpsc(String cpsc){
        this.cpsc = cpsc;
    }
    public String getshoname(){
        return this.shoname;
    }
    public void setshoname(String shoname){
        this.shoname = shoname;
    }
    public String getshomobile(){
        return this.shomobile;
    }
    public void setshomobile(String shomobile){
        this.shomobile = shomobile;
    }
    public String getpsphone(){
        return this.psphone;
    }
    public void setpsphone(String psphone){
        this.psphone = psphone;
    }
    public String getpsemail(){
        return this.psemail;
    }
    public void setpsemail(String psemail){
        this.psemail = psemail;
    }
    public String getincharge(){
        return this.incharge;
    }
    public void setincharge(String incharge){
        this.incharge = incharge;
    }
    public String getinchargemobile(){
        return this.inchargemobile;
    }
    public void setinchargemobile(String inchargemobile){
        this.inchargemobile = inchargemobile;
    }
    /**
     * Both coordinate getters return the stored text unchanged, so callers must handle null or
     * non-numeric values themselves.
     */
    public String getlati(){
        return this.lati;
    }
    public void setlati(String lati){
        this.lati = lati;
    }
    public String getlongi(){
        return this.longi;
    }
    public void setlongi(String longi) {
        this.longi = longi;
    }
    public String getpsdistrict(){
        return this.psdistrict;
    }
    /**
     * Writes the district field that the array constructor fills from index 12; getpsdistrict
     * reads the same field.
     */
    public void setpsdistrictt(String psdistrict) {
        this.psdistrict = psdistrict;
    }
    /**
     * The accessors for the three post blocks follow the same field order as the six-field layout:
     * name, address, incharge, mobile, lat, long.
     */
    public String getpost1name(){
        return this.post1name;
    }
    public void setpost1name(String post1name) {
        this.post1name = post1name;
    }
    public String getpost1address(){
        return this.post1address;
    }
    public void setpost1address(String post1address) {
        this.post1address = post1address;
    }
    public String getpost1incharge(){
        return this.post1incharge;
    }
    public void setpost1incharge(String post1incharge) {
        this.post1incharge = post1incharge;
    }
    public String getpost1mobile(){
        return this.post1mobile;
    }
    public void setpost1mobile(String post1mobile) {
        this.post1mobile = post1mobile;
    }
    public String getpost1lat(){
        return this.post1lat;
    }
    public void setpost1lat(String post1lat) {
        this.post1lat = post1lat;
    }
    public String getpost1long(){
        return this.post1long;
    }
    public void setpost1long(String post1long) {
        this.post1long = post1long;
    }
    public String getpost2name(){
        return this.post2name;
    }
    public void setpost2name(String post2name) {
        this.post2name = post2name;
    }
    public String getpost2address(){
        return this.post2address;
    }
    public void setpost2address(String post2address) {
        this.post2address = post2address;
    }
    public String getpost2incharge(){
        return this.post2incharge;
    }
    public void setpost2incharge(String post2incharge) {
        this.post2incharge = post2incharge;
    }
    public String getpost2mobile(){
        return this.post2mobile;
    }
    public void setpost2mobile(String post2mobile) {
        this.post2mobile = post2mobile;
    }
    public String getpost2lat(){
        return this.post2lat;
    }
    public void setpost2lat(String post2lat) {
        this.post2lat = post2lat;
    }
    public String getpost2long(){
        return this.post2long;
    }
    public void setpost2long(String post2long) {
        this.post2long = post2long;
    }
    public String getpost3name(){
        return this.post3name;
    }
    public void setpost3name(String post3name) {
        this.post3name = post3name;
    }
    public String getpost3address(){
        return this.post3address;
    }
    public void setpost3address(String post3address) {
        this.post3address = post3address;
    }
    public String getpost3incharge(){
        return this.post3incharge;
    }
    public void setpost3incharge(String post3incharge) {
        this.post3incharge = post3incharge;
    }
    public String getpost3mobile(){
        return this.post3mobile;
    }
    public void setpost3mobile(String post3mobile) {
        this.post3mobile = post3mobile;
    }
    public String getpost3lat(){
        return this.post3lat;
    }
    public void setpost3lat(String post3lat) {
        this.post3lat = post3lat;
    }
    public String getpost3long(){
        return this.post3long;
    }
    public void setpost3long(String post3long) {
        this.post3long = post3long;
    }
    public String getsaanjhphone(){
        return this.saanjhphone;
    }
    public void setsaanjhphone(String saanjhphone) {
        this.saanjhphone = saanjhphone;
    }
    public String getsaanjhemail(){
        return this.saanjhemail;
    }
    public void setsaanjhemail(String saanjhemail) {
        this.saanjhemail = saanjhemail;
    }
    public String getdcponame(){
        return this.dcponame;
    }
    public void setdcponame(String dcponame) {
        this.dcponame = dcponame;
    }
    public String getdcpomobile(){
        return this.dcpomobile;
    }
    public void setdcpomobile(String dcpomobile) {
        this.dcpomobile = dcpomobile;
    }
    public String getdcpoemail(){
        return this.dcpoemail;
    }
    public void setdcpoemail(String dcpoemail) {
        this.dcpoemail = dcpoemail;
    }
    public String getdcpolat(){
        return this.dcpolat;
    }
    public void setdcpolat(String dcpolat) {
        this.dcpolat = dcpolat;
    }
    public String getdcpolong(){
        return this.dcpolong;
    }
    public void setdcpolong(String dcpolong) {
        this.dcpolong = dcpolong;
    }
    /**
     * The dcr and pcr accessors give one-by-one access to the fields filled from indices 38 to 45.
     */
    public String getdcr1(){
        return this.dcr1;
    }
    public void setdcr1(String dcr1) {
        this.dcr1 = dcr1;
    }
    public String getdcr2(){
        return this.dcr2;
    }
    public void setdcr2(String dcr2) {
        this.dcr2 = dcr2;
    }
    public String getdcr3(){
        return this.dcr3;
    }
    public void setdcr3(String dcr3) {
        this.dcr3 = dcr3;
    }
    public String getdcr4(){
        return this.dcr4;
    }
    public void setdcr4(String dcr4) {
        this.dcr4 = dcr4;
    }
    public String getpcr1(){
        return this.pcr1;
    }
    public void setpcr1(String pcr1) {
        this.pcr1 = pcr1;
    }
    public String getpcr2(){
        return this.pcr2;
    }
    public void setpcr2(String pcr2) {
        this.pcr2 = pcr2;
    }
    public String getpcr3(){
        return this.pcr3;
    }
    public void setpcr3(String pcr3) {
        this.pcr3 = pcr3;
    }
    public String getpcr4(){
        return this.pcr4;
    }
    public void setpcr4(String pcr4) {
        this.pcr4 = pcr4;
    }
    /**
     * The pn accessors cover the twenty fields filled from indices 46 to 65, ending with the third
     * post's incharge field.
     */
    public String getpsaddresspn(){
        return this.psaddresspn;
    }
    public void setpsaddresspn(String psaddresspn) {
        this.psaddresspn = psaddresspn;
    }
    public String getinchargepn(){
        return this.inchargepn;
    }
    public void setinchargepn(String inchargepn) {
        this.inchargepn = inchargepn;
    }
    public String getdcponamepn(){
        return this.dcponamepn;
    }
    public void setdcponamepn(String dcponamepn) {
        this.dcponamepn = dcponamepn;
    }
    public String getname181pn(){
        return this.name181pn;
    }
    public void setname181pn(String name181pn) {
        this.name181pn = name181pn;
    }
    public String getnamedcppn(){
        return this.namedcppn;
    }
    public void setnamedcppn(String namedcppn) {
        this.namedcppn = namedcppn;
    }
    public String getnamecompn(){
        return this.namecompn;
    }
    public void setnamecompn(String namecompn) {
        this.namecompn = namecompn;
    }
    public String getnamessppn(){
        return this.namessppn;
    }
    public void setnamessppn(String namessppn) {
        this.namessppn = namessppn;
    }
    public String getnamedigpn(){
        return this.namedigpn;
    }
    public void setnamedigpn(String namedigpn) {
        this.namedigpn = namedigpn;
    }
    public String getnameigpn(){
        return this.nameigpn;
    }
    public void setnameigpn(String nameigpn) {
        this.nameigpn = nameigpn;
    }
    public String getshonamepn(){
        return this.shonamepn;
    }
    public void setshonamepn(String shonamepn) {
        this.shonamepn = shonamepn;
    }
    public String getdspnamepn(){
        return this.dspnamepn;
    }
    public void setdspnamepn(String dspnamepn) {
        this.dspnamepn = dspnamepn;
    }
    public String getpost1namepn(){
        return this.post1namepn;
    }
    public void setpost1namepn(String post1namepn) {
        this.post1namepn = post1namepn;
    }
    public String getpost1addresspn(){
        return this.post1addresspn;
    }
    public void setpost1addresspn(String post1addresspn) {
        this.post1addresspn = post1addresspn;
    }
    public String getpost1inchargepn(){
        return this.post1inchargepn;
    }
    public void setpost1inchargepn(String post1inchargepn) {
        this.post1inchargepn = post1inchargepn;
    }
    public String getpost2namepn(){
        return this.post2namepn;
    }
    public void setpost2namepn(String post2namepn) {
        this.post2namepn = post2namepn;
    }
    public String getpost2addresspn(){
        return this.post2addresspn;
    }
    public void setpost2addresspn(String post2addresspn) {
        this.post2addresspn = post2addresspn;
    }
    public String getpost2inchargepn(){
        return this.post2inchargepn;
    }
    public void setpost2inchargepn(String post2inchargepn) {
        this.post2inchargepn = post2inchargepn;
    }
    public String getpost3namepn(){
        return this.post3namepn;
    }
    public void setpost3namepn(String post3namepn) {
        this.post3namepn = post3namepn;
    }
    public String getpost3addresspn(){
        return this.post3addresspn;
    }
    public void setpost3addresspn(String post3addresspn) {
        this.post3addresspn = post3addresspn;
    }
    public String getpost3inchargepn(){
        return this.post3inchargepn;
    }
    public void setpost3inchargepn(String post3inchargepn) {
        this.post3inchargepn = post3inchargepn;
    }
}
