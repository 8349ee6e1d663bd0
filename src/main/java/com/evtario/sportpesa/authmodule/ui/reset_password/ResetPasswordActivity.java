package com.evtario.sportpesa.authmodule.ui.reset_password;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The password-reset screen. The terms dialog only checks for it: dismissed inside it, the
 * dialog finishes it too.
 */
public class ResetPasswordActivity extends AppCompatActivity {
}
