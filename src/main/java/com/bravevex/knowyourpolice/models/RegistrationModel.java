/*
 * Holds registration details. Lombok @Data generates accessors, equals, hashCode and toString, and
 * @Builder generates a builder in which unset fields stay null.
 */
package com.bravevex.knowyourpolice.models;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class RegistrationModel {
    private String gcmRegid;
    private String name;
    private String email;
    private String imeiNo;
    private String lname;
    private String dob;
    private String mobiNo;
    private String address;
    private String gender;
    private String bloodGroup;
    private String employment;
}
