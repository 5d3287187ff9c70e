/*
 * Places a pause button inset from the far corner of the game area; a click plays the click sound
 * and shows a pause screen created at the button's position.
 */
package app.core;

import dk.lantevik.aircontrol.R;
import dk.lantevik.opengl.GLRegistry;

public class PauseButton extends GLButton {

	public GameScene 	game;
	
	public PauseButton(GameScene game, float gameWidth, float gameHeight) {
		// The insets scale with screen height: at height 960 they are 80 from gameWidth and 60
		// from gameHeight.
		super(gameWidth-(int)(GLRegistry.screenInfo.height*40.0F/480.0F), gameHeight-(int)(GLRegistry.screenInfo.height*30.0F/480.0F), GLRegistry.mainTextures.getTexture(R.raw.igbtn_pause));
		this.game = game;
	}

	@Override
	public void onClick() {
		super.onClick();
		SoundManager.play(SoundManager.clickSound);
		GameScreenManager.get().setScreen(PauseScreen.create(x, y));
	}
}
