/*
 * Mutable email and cell record; the validity checks only delegate to Utils, and neither the
 * constructor nor the setters refuse values that would fail them.
 */
package com.sellerix.sdk.lib;

import com.sellerix.sdk.lib.utils.Utils;

import java.io.Serializable;

public class User implements Serializable {
    private String cell;
    private String email;

    public User(String email, String cell) {
        this.email = email;
        this.cell = cell;
    }

    public String getCell() {
        return cell;
    }

    public String getEmail() {
        return email;
    }

    public boolean isCellValid() {
        return Utils.isValidMobile(cell);
    }

    public boolean isEmailValid() {
        return Utils.isValidEmail(email);
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
