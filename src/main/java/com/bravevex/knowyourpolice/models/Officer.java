/*
 * Describes one officer record that Gson maps to and from JSON. Each field is bound to a JSON key
 * by @SerializedName, so a Java field can be renamed without changing the JSON format. Changing an
 * annotation string, however, stops that key from being read. Getters and setters store and return
 * values unchanged, with no validation.
 */
package com.bravevex.knowyourpolice.models;

import com.google.gson.annotations.SerializedName;

public class Officer {

    @SerializedName("id")
    private int id;

    @SerializedName("post")
    private String post;

    @SerializedName("name")
    private String name;

    @SerializedName("ppips")
    private String ppips;

    @SerializedName("mobileno")
    private String mobileno;

    @SerializedName("officeaddress")
    private String officeaddress;

    @SerializedName("email")
    private String email;

    /**
     * Latitude and longitude are kept as text; callers must parse them before any numeric use.
     */
    @SerializedName("lati")
    private String lati;

    @SerializedName("longi")
    private String longi;

    @SerializedName("district")
    private String district;

    /**
     * Held as primitive ints, so a record missing this key reads as 0, the same as an explicit 0.
     */
    @SerializedName("orderid")
    private int orderid;

    @SerializedName("suborder")
    private int suborder;

    @SerializedName("phoneno")
    private String phoneno;

    @SerializedName("offfictyp")
    private String offfictyp;

    /**
     * Kept as the raw string from the JSON; no date format is checked or parsed here.
     */
    @SerializedName("postingDt")
    private String postingDt;

    @SerializedName("officerImg")
    private String officerImg;

    /**
     * Gives Gson an instance with default field values, which JSON keys then overwrite.
     */
    public Officer() {
    }

    /**
     * Parameters follow field declaration order. orderid and suborder are adjacent ints, so
     * swapping them still compiles.
     */
    public Officer(int id, String post, String name, String ppips, String mobileno,
                   String officeaddress, String email, String lati, String longi,
                   String district, int orderid, int suborder, String phoneno,
                   String offfictyp, String postingDt, String officerImg) {
        this.id = id;
        this.post = post;
        this.name = name;
        this.ppips = ppips;
        this.mobileno = mobileno;
        this.officeaddress = officeaddress;
        this.email = email;
        this.lati = lati;
        this.longi = longi;
        this.district = district;
        this.orderid = orderid;
        this.suborder = suborder;
        this.phoneno = phoneno;
        this.offfictyp = offfictyp;
        this.postingDt = postingDt;
        this.officerImg = officerImg;
    }

    // Getters and Setters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPpips() {
        return ppips;
    }

    public void setPpips(String ppips) {
        this.ppips = ppips;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getOfficeaddress() {
        return officeaddress;
    }

    public void setOfficeaddress(String officeaddress) {
        this.officeaddress = officeaddress;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLati() {
        return lati;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public int getSuborder() {
        return suborder;
    }

    public void setSuborder(int suborder) {
        this.suborder = suborder;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public String getOfffictyp() {
        return offfictyp;
    }

    public void setOfffictyp(String offfictyp) {
        this.offfictyp = offfictyp;
    }

    public String getPostingDt() {
        return postingDt;
    }

    public void setPostingDt(String postingDt) {
        this.postingDt = postingDt;
    }

    public String getOfficerImg() {
        return officerImg;
    }

    public void setOfficerImg(String officerImg) {
        this.officerImg = officerImg;
    }
}
