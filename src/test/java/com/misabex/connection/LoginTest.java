package com.misabex.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.misabex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
    @Before
    public void setUp() throws Exception
    {
        com.misabex.Screens.start();
    }

    @Test
    public void knownUserOpensTheMainMenu() throws Exception
    {
        Login login = com.misabex.Screens.login("jdoe", "Init@2015", R.id.radioButton2);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
