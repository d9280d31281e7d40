package states;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.KeyListener;
import org.newdawn.slick.MouseListener;
import org.newdawn.slick.SlickException;

/**
 * Test helper: boots the real NotEvenAnEarlyAccess in its window (Xvfb) as main does (the pom sets
 * org.lwjgl.librarypath before any class loads, as main does before the container), then drives
 * it frame by frame and hands key and mouse events to the listeners the game has installed.
 */
public class GameHarness extends AppGameContainer {

    private static GameHarness container;
    private final NotEvenAnEarlyAccess game;

    private GameHarness(NotEvenAnEarlyAccess game) throws SlickException {
        super(game);
        this.game = game;
    }

    public static synchronized GameHarness boot() throws Exception {
        if (container == null) {
            container = new GameHarness(new NotEvenAnEarlyAccess());
            Field appgc = NotEvenAnEarlyAccess.class.getDeclaredField("appgc");
            appgc.setAccessible(true);
            appgc.set(null, container);
            container.setDisplayMode(NotEvenAnEarlyAccess.WIDTH, NotEvenAnEarlyAccess.HEIGHT, false);
            container.setAlwaysRender(true);
            container.setShowFPS(false);
            container.setup();
        }
        container.running = true;
        return container;
    }

    public NotEvenAnEarlyAccess game() {
        return game;
    }

    public boolean isRunning() {
        return running;
    }

    /** Runs n frames of 16 ms: input poll, update and render, as the game loop does. */
    public void frames(int n) throws SlickException {
        for (int i = 0; i < n; i++) {
            updateAndRender(16);
        }
    }

    /** Enters a state and lets its transitions finish. */
    public void enter(int id) throws SlickException {
        game.enterState(id);
        frames(3);
    }

    /** Starts a game as SelectCharacter's buttons do. */
    public GameState newGame(boolean sword) throws SlickException {
        GameState gameState = (GameState) game.getState(NotEvenAnEarlyAccess.GAME);
        gameState.initGameMode(sword);
        enter(NotEvenAnEarlyAccess.GAME);
        return gameState;
    }

    public void sleep(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    @SuppressWarnings("unchecked")
    <T> List<T> listeners(String field) throws SlickException {
        try {
            input.poll(width, height);
            Field f = Input.class.getDeclaredField(field);
            f.setAccessible(true);
            return (List<T>) f.get(input);
        } catch (ReflectiveOperationException e) {
            throw new SlickException(e.toString());
        }
    }

    /** Hands a key to the installed key listeners in order, as Input.poll does. */
    private void key(int key, boolean pressed) throws SlickException {
        List<KeyListener> live = listeners("keyListeners");
        char c = Input.getKeyName(key).toLowerCase().charAt(0);
        for (int i = 0; i < live.size(); i++) {
            KeyListener l = live.get(i);
            if (l.isAcceptingInput()) {
                if (pressed) {
                    l.keyPressed(key, c);
                } else {
                    l.keyReleased(key, c);
                }
            }
        }
    }

    public void press(int key) throws SlickException {
        key(key, true);
    }

    public void release(int key) throws SlickException {
        key(key, false);
    }

    /** Holds a key down for n frames. */
    public void hold(int key, int n) throws SlickException {
        press(key);
        frames(n);
        release(key);
    }

    /** Moves the mouse over (x, y), presses and releases the left button, rendering between. */
    public void click(int x, int y) throws SlickException {
        for (int step = 0; step < 3; step++) {
            for (MouseListener l : new ArrayList<>(this.<MouseListener>listeners("mouseListeners"))) {
                if (step == 0) {
                    l.mouseMoved(0, 0, x, y);
                } else if (step == 1) {
                    l.mousePressed(Input.MOUSE_LEFT_BUTTON, x, y);
                } else {
                    l.mouseReleased(Input.MOUSE_LEFT_BUTTON, x, y);
                }
            }
            frames(1);
        }
    }
}
