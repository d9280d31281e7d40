/*
 * Turns keyboard events into player actions. W, A, S and D set and clear entries of the player's
 * move array, with the up/down and left/right pairs swapped while the player's programadorMuerto
 * flag is set. Other keys toggle speed, refill health, open or close the inventory, attack, or go
 * to the credits. Each press records whether mirroring held, so the matching release clears the
 * same entry even if the flag changes while the key is down.
 */
package entities;

import org.newdawn.slick.Input;
import org.newdawn.slick.KeyListener;

import states.GameState;
import states.NotEvenAnEarlyAccess;

public class InputHandler implements KeyListener
{
	private Input input;
	private Player player;
    private GameState gamestate;
    /**
     * Returned from isAcceptingInput, so Slick delivers key events to this listener only while it
     * is true.
     */
    private boolean enabled;
    // Mirroring in force when each direction key (W, A, S, D) went down, indexed by key code.
    private boolean[] mirroredAtPress = new boolean[Input.KEY_D + 1];
	/**
	 * Starts enabled; the Input is not set here but supplied later through setInput.
	 */
	public InputHandler(Player player,GameState gamestate)
	{
		this.player = player;
        this.gamestate = gamestate;
        this.enabled = true;
	}

	public void keyPressed(int key, char c)
	{
		// W, A, S and D all have codes no greater than KEY_D, which sizes the array; larger codes
		// such as F11 or TAB are not recorded.
		if(key <= Input.KEY_D)
			mirroredAtPress[key] = player.isProgramadorMuerto();
		switch(key)
		{
			case Input.KEY_F11:
				// F11 switches between 1 and 1.5; any speed other than exactly 1 is reset to 1.
				if(player.getSpeed() == 1)
					player.setSpeed(1.5f);
				else
					player.setSpeed(1f);
			break;
			case Input.KEY_F9:
				player.setHealth(player.getMaxHealth());
			break;
			// Normally W sets index 0, A 1, S 3 and D 2; when mirrored W sets 3, A 2, S 0 and D 1,
			// swapping each opposite pair.
			case Input.KEY_W:
                if(!player.isProgramadorMuerto())
                {
                    player.getMove()[0] = true;
                    player.initWalk();
                }
                else
                {
                    player.getMove()[3] = true;
                    player.initWalk();
                }
			break;
			case Input.KEY_A:
				if(!player.isProgramadorMuerto())
                {
                    player.getMove()[1] = true;
                    player.initWalk();
                }
                else
                {
                    player.getMove()[2] = true;
                    player.initWalk();
                }
			break;
			case Input.KEY_S:
				if(!player.isProgramadorMuerto())
                {
                    player.getMove()[3] = true;
                    player.initWalk();
                }
                else
                {
                    player.getMove()[0] = true;
                    player.initWalk();
                }
			break;
			case Input.KEY_D:
				if(!player.isProgramadorMuerto())
                {
                    player.getMove()[2] = true;
                    player.initWalk();
                }
                else
                {
                    player.getMove()[1] = true;
                    player.initWalk();
                }
			break;
            // TAB acts only in the GAME or INVENTARY states and switches between them; opening
            // also calls stopAll on the player.
            case Input.KEY_TAB:
                if(gamestate.getState() == GameState.GAME)
                {
                    gamestate.openInventary();
                    player.stopAll();
                }
                else if(gamestate.getState() == GameState.INVENTARY)
                    gamestate.closeInventary();
            break;
            case Input.KEY_ESCAPE:
                // ESC only acts once the game has ended, and then rolls the final credits.
                if(gamestate.isGameEnded())
                    gamestate.getGame().enterState(NotEvenAnEarlyAccess.FINAL_CREDITS);
            break;
            // L attacks on every press, regardless of state.
            case Input.KEY_L:
                player.attack();
            break;
		}
	}
	public void keyReleased(int key, char c)
	{
        // Every release is echoed to standard output, including keys that have no action.
        System.out.println("Released: " + c);
		// Each release clears the index its key set, using the mirroring that held when it was
		// pressed.
		switch(key)
		{
			case Input.KEY_W:
                // Picks the index from the mirroring recorded at press time, not the player's
                // current flag, so the entry set on press is the one cleared.
                if(!mirroredAtPress[key])
                {
                    player.getMove()[0] = false;
                    player.stopWalk();
                    player.rest();
                }
                else
                {
                    player.getMove()[3] = false;
                    player.stopWalk();
                    player.rest();
                }
			break;
			case Input.KEY_A:
				if(!mirroredAtPress[key])
                {
                    player.getMove()[1] = false;
                    player.stopWalk();
                    player.rest();
                }
                else
                {
                    player.getMove()[2] = false;
                    player.stopWalk();
                    player.rest();
                }
			break;
			case Input.KEY_S:
				if(!mirroredAtPress[key])
                {
                    player.getMove()[3] = false;
                    player.stopWalk();
                    player.rest();
                }
                else
                {
                    player.getMove()[0] = false;
                    player.stopWalk();
                    player.rest();
                }
			break;
			case Input.KEY_D:
				if(!mirroredAtPress[key])
                {
                    player.getMove()[2] = false;
                    player.stopWalk();
                    player.rest();
                }
                else
                {
                    player.getMove()[1] = false;
                    player.stopWalk();
                    player.rest();
                }
			break;
		}
	}
	/**
	 * Stores the Input handed over by Slick; nothing else in this class reads it.
	 */
	public void setInput(Input input)
	{
		this.input = input;
	}
	public boolean isAcceptingInput() {
		return enabled;
	}
	/**
	 * The two input start and end hooks do nothing and exist only to satisfy the listener
	 * interface.
	 */
	public void inputEnded() {
		
	}
	public void inputStarted() {
		
	}
    /**
     * Passing false stops all key handling here, movement releases included, until it is set back
     * to true.
     */
    public void setEnable(boolean b) {
     	this.enabled = b;
	}
}
