package com.bravevex.knowyourpolice;

/**
 * One row of a screen's list: a label (str_pstation) and its value (str_area), or a district name.
 */
public class BeanParameter {
    public String str_district;
    public String str_pstation;
    public String str_area;

    public String getStr_district() {
        return str_district;
    }

    public void setStr_district(String str_district) {
        this.str_district = str_district;
    }

    public void setStr_pstation(String str_pstation) {
        this.str_pstation = str_pstation;
    }

    public void setStr_area(String str_area) {
        this.str_area = str_area;
    }
}
