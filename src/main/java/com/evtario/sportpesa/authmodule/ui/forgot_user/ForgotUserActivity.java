package com.evtario.sportpesa.authmodule.ui.forgot_user;

import androidx.appcompat.app.AppCompatActivity;

/** An auth module screen that ApiRegistry lists; nothing here opens it. */
public class ForgotUserActivity extends AppCompatActivity {
}
