/*
 * Checks the start-up splash, the main menu buttons and the options screen. Because boot reuses
 * one container for every test, the splash checks hold only if nothing has left the first state
 * before them. The Order annotations ask for this class and its splash test to run first.
 */
package states;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.opengl.Display;
import org.newdawn.slick.Color;

/**
 * Start, main menu and options, through the game's own states.
 */
@Order(1)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenusTest {

    @Test
    @Order(1)
    void startShowsTheSplashFadingInThenTheMainMenu() throws Exception {
        GameHarness c = GameHarness.boot();
        assertEquals(NotEvenAnEarlyAccess.GAME_NAME, Display.getTitle());
        assertEquals(640, c.getWidth());
        assertEquals(480, c.getHeight());
        assertEquals(7, c.game().getStateCount());
        assertEquals(NotEvenAnEarlyAccess.INIT_SCREEN, c.game().getCurrentStateID());
        c.frames(1);
        // The centre pixel's blue goes from under 0.05 on the first frame to over 0.3 after 130
        // frames, so the splash fades in.
        Color first = c.getGraphics().getPixel(320, 240);
        c.frames(130);
        Color faded = c.getGraphics().getPixel(320, 240);
        assertTrue(first.b < 0.05f && faded.b > 0.3f, first + " then " + faded);
        assertEquals(NotEvenAnEarlyAccess.INIT_SCREEN, c.game().getCurrentStateID());
        // 130 frames alone leave the splash showing; only after a 10 s sleep do 80 frames reach
        // the main menu.
        c.sleep(10_000);
        c.frames(80);
        assertEquals(NotEvenAnEarlyAccess.MAIN_MENU, c.game().getCurrentStateID());
    }

    @Test
    void mainMenuButtonsOpenCharacterChoiceAndOptionsAndQuit() throws Exception {
        GameHarness c = GameHarness.boot();
        c.enter(NotEvenAnEarlyAccess.MAIN_MENU);
        // The buttons at y 184, 264 and 344 open character choice, open options and stop the
        // container.
        c.click(320, 184);
        c.frames(80);
        assertEquals(NotEvenAnEarlyAccess.SELECT_CHARACTER, c.game().getCurrentStateID());
        c.enter(NotEvenAnEarlyAccess.MAIN_MENU);
        c.click(320, 264);
        c.frames(80);
        assertEquals(NotEvenAnEarlyAccess.OPTIONS, c.game().getCurrentStateID());
        c.enter(NotEvenAnEarlyAccess.MAIN_MENU);
        c.click(320, 344);
        assertFalse(c.isRunning());
    }

    @Test
    void optionsToggleFullscreenStepModesAndGoBack() throws Exception {
        GameHarness c = GameHarness.boot();
        c.enter(NotEvenAnEarlyAccess.OPTIONS);
        c.click(320, 144);
        assertTrue(c.isFullscreen());
        c.click(320, 144);
        assertFalse(c.isFullscreen());
        // The arrows only accept an index inside the display mode list.
        c.click(418, 264);
        c.click(221, 264);
        assertEquals(640, c.getWidth());
        assertFalse(NotEvenAnEarlyAccess.resize(-1, c));
        assertTrue(NotEvenAnEarlyAccess.resize(0, c));
        assertEquals(Display.getWidth(), c.getWidth());
        c.click(320, 384);
        c.frames(80);
        assertEquals(NotEvenAnEarlyAccess.MAIN_MENU, c.game().getCurrentStateID());
    }
}
