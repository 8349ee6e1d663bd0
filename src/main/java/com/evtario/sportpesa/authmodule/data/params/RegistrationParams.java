/*
 * Mutable holder of the registration fields, each public with a setter that only assigns. No check
 * of matching passwords, age or terms happens here. Strings left unset stay null and flags stay
 * false.
 */
package com.evtario.sportpesa.authmodule.data.params;

/** What a registration sends to the backend, as its JSON body. */
public class RegistrationParams {

    public String usr;
    public String pwd;
    public String pwdConfirm;
    public boolean over18;
    public boolean terms;
    public String referral;
    public String idNumber;

    public void setUsr(String usr) {
        this.usr = usr;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPwdConfirm(String pwdConfirm) {
        this.pwdConfirm = pwdConfirm;
    }

    public void setOver18(boolean over18) {
        this.over18 = over18;
    }

    public void setTerms(boolean terms) {
        this.terms = terms;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }
}
