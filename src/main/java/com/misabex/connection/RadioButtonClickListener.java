/*
 * Sets Login.domain from the radio button that was clicked and echoes the choice in a toast.
 * LoginTask picks its request URL by comparing domain with exactly these two strings, and the
 * login button starts nothing while domain is empty.
 */
package com.misabex.connection;

import android.view.View;
import android.widget.Toast;

import com.misabex.R;

final class RadioButtonClickListener
    implements android.view.View.OnClickListener
{

    RadioButtonClickListener(Login login)
    {
        baseLogin = login;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        // Clicks on any other view leave domain unchanged.
        default:
            return;

        case R.id.radioButton2:
            Toast.makeText(baseLogin, "Initech", Toast.LENGTH_SHORT).show();
            baseLogin.domain = "Initech";
            return;

        case R.id.radioButton1:
            Toast.makeText(baseLogin, "Others", Toast.LENGTH_SHORT).show();
            baseLogin.domain = "Others";
            return;
        }
    }

    private Login baseLogin;
}
