/*
 * Checks that MessageBox runs the right close callback when a box is shown again from inside the
 * previous box's callback. The box is set up from JSON with its size limits and five buttons given
 * by id. The first info box's callback opens a second box, and the same close button is clicked
 * twice.
 */
package com.bralevo.ngm.uicore.widget.dialogs;

import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.utils.concurrent.Handler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MessageBoxTest {

    @BeforeClass
    public static void boot() throws Exception {
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    /** An info box whose close callback shows a second info box: closing the second one runs its own callback. */
    @Test
    public void aBoxShownFromACloseCallbackRunsItsOwnCallback() {
        final MessageBox box = new MessageBox();
        box.setup(JMM.parse("{\"margin\": 10, \"width\": 300, \"minHeight\": 100, \"maxHeight\": 200, \"buttons\": ["
                + "{\"id\": \"close\"}, {\"id\": \"yes\"}, {\"id\": \"no\"}, {\"id\": \"ok\"}, {\"id\": \"cancel\"}]}"));
        final boolean[] secondClosed = {false};
        box.info("first", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                box.info("second", new Handler<ClickEvent>() {
                    @Override
                    public void handle(ClickEvent event) {
                        secondClosed[0] = true;
                    }
                });
            }
        });
        Button close = (Button) box.lookup("close");
        // The first click closes the first box, and its callback opens the second box on the same
        // MessageBox.
        close.click(false);
        // The second click must reach the callback given with the second box, the one that sets
        // the flag.
        close.click(false);
        assertTrue(secondClosed[0]);
    }
}
