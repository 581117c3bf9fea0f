package com.drarono.fastautoeasy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The launcher (no guide pages) goes straight to MainActivity with the brand list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void launcherOpensHomeWithBrandList() {
        final MainActivity main = startApp();
        waitFor(() -> findText(main.getWindow().getDecorView(), "比亚迪") != null);
        assertTrue(main.isTaskRoot() || !main.isFinishing());
    }
}
