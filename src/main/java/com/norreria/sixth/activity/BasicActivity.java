package com.norreria.sixth.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class BasicActivity extends AppCompatActivity {

    public void activity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
