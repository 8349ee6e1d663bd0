package com.evtario.sportpesa.authmodule.ui;

import androidx.appcompat.app.AppCompatActivity;

/** An auth module screen that ApiRegistry lists; nothing here opens it. */
public class BlockedAccountActivity extends AppCompatActivity {
}
