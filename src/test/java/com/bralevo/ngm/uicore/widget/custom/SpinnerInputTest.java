/*
 * Sets up a spinner input from a JMM object with an items list and a default index, on the
 * headless engine booted for the class, then reads the text its field shows.
 */
package com.bralevo.ngm.uicore.widget.custom;

import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SpinnerInputTest {

    @BeforeClass
    public static void boot() throws Exception {
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    /** A spinner set up with items shows the default item's name in its field. */
    @Test
    public void itemSpinnerShowsItemName() {
        SpinnerInput spinner = new SpinnerInput();
        // default is an index into items: 1 picks High, the second entry.
        spinner.setup(JMM.toObject(JMM.parse("{\"items\": [\"Low\", \"High\"], \"default\": 1}")));

        // The text field is read as the spinner's second child.
        assertEquals("High", ((TextField) spinner.getChildren().get(1)).getText());
    }
}
