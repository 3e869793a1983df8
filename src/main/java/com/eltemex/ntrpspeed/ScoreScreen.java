/*
 * One screen serves three modes, picked from gDat.now_state when it is built: a win/play/rate
 * table for three rows, a settings page with a score-delete dialog, and a rules page. updateEx
 * works in two phases: a touch records the hit button in pressedBtn, plays its sound and calls
 * waitSet(3); a later call acts on that button and clears it. renderEx draws the same mode and
 * highlights pressedBtn while it is set. Card design, SE level and play records live in the static
 * Settings data, which this screen reads, changes and saves.
 */
package com.eltemex.ntrpspeed;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKGraphic;

public class ScoreScreen extends RKGameState {
	/**
	 * ScoreScreen.java
	 * スコアスクリーン
	 *
	 *
	 */
	private int pressedBtn = gDat.GBTN_NO;
	/**
	 * Set once in the constructor and never changed, so the mode is fixed for this screen's life;
	 * a state other than SCORE, OPTION or RULE draws only the background and takes no touches.
	 */
	private int screenState;							// スクリーン
	/**
	 * Used only in OPTION mode: 0 shows the settings, 1 asks for delete confirmation, 2 shows the
	 * deleted notice.
	 */
	private int deleteStage;

	public ScoreScreen(Game game) {
		super(game,384);
		pressedBtn = gDat.GBTN_NO;						// なにも押されてない
		screenState = gDat.now_state;
		this.deleteStage = 0;
		glGame.ShowAd(true);
	}
	///**戻るボタン処理*/
	@Override
	public void backpush(){
	}
	///**各ボタン位置*/
	private CPoint btnPos(int no){
		CPoint wp;
		// A new CPoint is built on each call, so callers may change the returned point, as
		// renderEx does with wp.x. Ids 0 to 2 are the score rows, spaced 93 apart.
		switch(no){
		case 0:		wp = new CPoint(42,133);break;
		case 1:		wp = new CPoint(42,226);break;
		case 2:		wp = new CPoint(42,319);break;

		case gDat.GBTN_BACK:	wp = new CPoint(160,404);break;
		//**スコア消去
		case gDat.GBTN_DELETE:	wp= new CPoint(160,330);break;
		// DELETE (y 330) and NO (y 324) nearly overlap, but the update code tests NO only in stage
		// 1 and DELETE only in stage 0.
		case gDat.GBTN_YN_NO:	wp= new CPoint(160,324);break;
		case gDat.GBTN_YN_YES:	wp= new CPoint(160,260);break;
		case gDat.GBTN_OK:	wp= new CPoint(160,300);break;
		//** 設定
		case gDat.GBTN_AC:	wp= new CPoint(276,28);break;
		case gDat.GBTN_LEFT:	wp= new CPoint(102,205);break;		//ＳＥもどす
		case gDat.GBTN_RIGHT:	wp= new CPoint(218,205);break;		//ＳＥすすめる
		case gDat.GBTN_LEFTC:	wp= new CPoint(102,84);break;		// カードもどす
		case gDat.GBTN_RIGHTC:	wp= new CPoint(218,84);break;		// カードすすめる


		// Any id not listed falls back to the screen centre, 160,240.
		default:	wp = new CPoint(160,240);break;
		}
		return wp;
	}
	//** ボタンが有効かどうか（ＳＥの上下限では無効）*/
	private boolean btnFlg(int no){
		// Only LEFT at SE 0 or below and RIGHT at SE 5 or above are disabled; every other id is
		// enabled, and renderEx passes the same result to picBtn.
		boolean bf = true;
		if(no == gDat.GBTN_LEFT && Settings.otherdata[Settings.OTHERD_SE] <= 0)bf = false;		// ＳＥが最小
		else if(no == gDat.GBTN_RIGHT && Settings.otherdata[Settings.OTHERD_SE] >= 5)bf = false;		// ＳＥが最大
		return bf;
	}
	//** ボタンをタッチしたかどうかを返します*/

	private boolean btnTouch(int no){
		// A disabled button can never be recorded as pressed, whatever is touched.
		if( !btnFlg(no) )return false;			// 無効ボタンなら行かない
		CPoint wp = btnPos(no);
		return touchCheck(gDat.btnRect(no,wp) );
	}
	//** カード変更 */
	private void cardChg(int plus){
		int cdn = Settings.getOther(Settings.OTHERD_CARD_DESIGN );
		cdn = cdn + plus;
		// Wraps the design within 0 to 3: 0 + -1 = -1 becomes 3, and 3 + 1 = 4 becomes 0. The
		// value is stored and the card images reloaded at once.
		if(cdn < 0)cdn=3;
		if(cdn >= 4)cdn = 0;
		Settings.setOther(Settings.OTHERD_CARD_DESIGN , cdn);
		Assets.cardReload( glGame, cdn);
	}
	@Override
	public void updateEx(){
		// Action phase: no new touch is read in the same call, and SE buttons reach here with
		// nothing left to do, as the level was already changed.
		if(pressedBtn != gDat.GBTN_NO){
			if(pressedBtn == gDat.GBTN_BACK){
				//** ｾｰﾌﾞして戻る
				Settings.save();
				// Settings are saved before the state changes, so card and SE changes made on this
				// screen are written out too.
				gDat.pushState(gDat.GMSTATE_MAINMENU);
			}
			else if(pressedBtn == gDat.GBTN_DELETE)this.deleteStage = 1;
			else if(pressedBtn == gDat.GBTN_YN_YES){
				// The stage moves to the "deleted" notice as the data is erased; only OK (GBTN_OK)
				// leads back to stage 0.
				this.deleteStage = 2;
				Settings.dataDelete();
			}
			else if(pressedBtn == gDat.GBTN_YN_NO)this.deleteStage = 0;
			else if(pressedBtn == gDat.GBTN_OK)this.deleteStage = 0;
			//** カードを切り替える
			else if(pressedBtn == gDat.GBTN_LEFTC){
				//** カード切り替え
				cardChg(-1);
			}
			else if(pressedBtn == gDat.GBTN_RIGHTC){
				//** カード切り替え
				cardChg(1);
			}
			// Clearing the button lets the next call read touches again and removes the highlight
			// in renderEx.
			this.pressedBtn = gDat.GBTN_NO;
		}
		else {
			switch (this.screenState) {
			case gDat.GMSTATE_SCORE:
				if(touchDown()){
					if( btnTouch(gDat.GBTN_BACK) )this.pressedBtn = gDat.GBTN_BACK;
				}
				break;
			case gDat.GMSTATE_OPTION:			// 設定・ＤＥＬＥＴＥ
				if(touchDown()){
					if( this.deleteStage == 0 ){
						// The else-if chain takes only the first matching button per touch.
						if( btnTouch(gDat.GBTN_BACK) )this.pressedBtn = gDat.GBTN_BACK;
						else if( btnTouch(gDat.GBTN_DELETE) )this.pressedBtn = gDat.GBTN_DELETE;
						else if( btnTouch(gDat.GBTN_LEFTC) )this.pressedBtn = gDat.GBTN_LEFTC;
						else if( btnTouch(gDat.GBTN_RIGHTC) )this.pressedBtn = gDat.GBTN_RIGHTC;
						else if( btnTouch(gDat.GBTN_LEFT) ){
							this.pressedBtn = gDat.GBTN_LEFT;
							// The SE level changes at once on touch, not on the next update.
							// btnFlg blocks GBTN_LEFT at 0 and GBTN_RIGHT at 5, so the level stays
							// within 0 to 5.
							Settings.otherdata[Settings.OTHERD_SE]--;
						}
						else if( btnTouch(gDat.GBTN_RIGHT) ){
							this.pressedBtn = gDat.GBTN_RIGHT;
							Settings.otherdata[Settings.OTHERD_SE]++;
						}
					}
					else if( this.deleteStage == 1 ){
						if( btnTouch(gDat.GBTN_YN_YES) )this.pressedBtn = gDat.GBTN_YN_YES;
						else if( btnTouch(gDat.GBTN_YN_NO) )this.pressedBtn = gDat.GBTN_YN_NO;
					}
					else if( this.deleteStage == 2 ){
						if( btnTouch(gDat.GBTN_OK) )this.pressedBtn = gDat.GBTN_OK;
					}
				}
				break;
			case gDat.GMSTATE_RULE:		//** 説明すくりーん
				if(touchDown()){
					if( btnTouch(gDat.GBTN_BACK) )this.pressedBtn = gDat.GBTN_BACK;
				}
				break;
			}
			// The sound and wait happen only when this call recorded a button.
			if(this.pressedBtn != gDat.GBTN_NO){
				gDat.btnSE(this.pressedBtn );
				waitSet(3);
			}
		}
	}
	@Override
	public void renderEx(GL10 gl){
		gDat.picBg();			//**BG表示
		CPoint wp;
		switch(this.screenState){
		case gDat.GMSTATE_SCORE:			//** スコアスクリーンの場合
			// Row i uses btnPos(i) for its position and reads otherdata at OTHERD_G_CLEAR + i and
			// OTHERD_G_PLAY + i.
			for(int i=0;i<3;i++){
				wp = btnPos(i + 0 );
				Settings.getScore(i,0);
				int win = Settings.otherdata[Settings.OTHERD_G_CLEAR + i];
				int play = Settings.otherdata[Settings.OTHERD_G_PLAY + i];
				int rate = 0;
				if(play > 0){
					// The rate is in tenths of a percent: 7 wins of 20 plays gives 7 * 1000 / 20 =
					// 350. It is capped at 1000, and with no plays it stays 0, so the division is
					// never by zero.
					rate = win * 1000 / play;
					if(rate >= 1000)rate = 1000;
				}
				gDat.picParts( Assets.PTS_LINE ,new CPoint(160, wp.y - 42) );
				gDat.picParts( Assets.PTS_MJ_EASY + i,new CPoint(160, wp.y - 42) );
				// Safe to overwrite, since btnPos returned a fresh point; only the row's y is
				// kept.
				wp.x = 123;
				gDat.picParts( Assets.PTS_S_WIN,new CPoint(wp.x - 43, wp.y - 9) );
				gDat.picParts( Assets.PTS_S_PLAY,new CPoint(wp.x + 40, wp.y - 9) );
				gDat.picParts( Assets.PTS_S_RATE,new CPoint(wp.x + 115, wp.y - 9) );
				gDat.picMCNum(win, new CPoint(wp.x-43,wp.y + 8) );
				gDat.picMCNum(play, new CPoint(wp.x+40,wp.y + 8) );
				gDat.picPerNum(rate, new CPoint(wp.x+115,wp.y + 8) );
			}
			//**戻るボタン表示
			gDat.picBtn( Assets.PTS_B_BACK, btnPos(gDat.GBTN_BACK), this.pressedBtn == gDat.GBTN_BACK );
			break;
		case gDat.GMSTATE_OPTION:			// 設定・消去
			// Stages 1 and 2 replace the settings page with a window; anything other than stage 1
			// shows the notice and OK.
			if(this.deleteStage > 0){
				gDat.picScParts(Assets.PTS_BG_WINDOW,new CPoint(160,234),new CPoint(256,228),1f );
				gDat.picParts(Assets.PTS_BG_WINU, new CPoint(160,120) );
				gDat.picParts(Assets.PTS_BG_WIND, new CPoint(160,348) );
				gDat.picParts(Assets.PTS_MJB_DELETE, new CPoint(160,116) );
				if(this.deleteStage == 1){
					//** 消してもいい？
					gDat.picParts(Assets.PTS_MJ_DEL2, new CPoint(160,184) );
					gDat.picBtn( Assets.PTS_B_NO, btnPos(gDat.GBTN_YN_NO), this.pressedBtn == gDat.GBTN_YN_NO );
					gDat.picBtn( Assets.PTS_B_YES, btnPos(gDat.GBTN_YN_YES), this.pressedBtn == gDat.GBTN_YN_YES );
				}
				else {
					//** 消しました
					gDat.picParts(Assets.PTS_MJ_DEL3, new CPoint(160,184) );
					gDat.picBtn( Assets.PTS_B_OK, btnPos(gDat.GBTN_OK), this.pressedBtn == gDat.GBTN_OK );
				}
			}
			else {
				//** カードを切り替える
				gDat.picParts(Assets.PTS_LINE, new CPoint(160,28));		// ｶｰﾄﾞ切替
				gDat.picParts(Assets.PTS_MJ_CARDD, new CPoint(160,28));
				gDat.picNCard(6, new CPoint(160,84) );
				gDat.picCard( Assets.PTC_NAME, new CPoint(160,124) );
				gDat.picBtn( Assets.PTS_B_LEFT, btnPos(gDat.GBTN_LEFTC), this.pressedBtn == gDat.GBTN_LEFTC );
				gDat.picBtn( Assets.PTS_B_RIGHT, btnPos(gDat.GBTN_RIGHTC), this.pressedBtn == gDat.GBTN_RIGHTC );
				gDat.picParts(Assets.PTS_LINE, new CPoint(160,158));// SE切替
				gDat.picParts(Assets.PTS_MJ_SE, new CPoint(160,158) );
				gDat.picParts(Assets.PTS_SEBG, new CPoint(160,205) );
				gDat.picLCNum(Settings.getOther(Settings.OTHERD_SE), new CPoint(160,205) );
				// The extra flag lets a disabled SE arrow be drawn in its disabled state.
				gDat.picBtn( Assets.PTS_B_LEFT, btnPos(gDat.GBTN_LEFT), this.pressedBtn == gDat.GBTN_LEFT, btnFlg(gDat.GBTN_LEFT) );
				gDat.picBtn( Assets.PTS_B_RIGHT, btnPos(gDat.GBTN_RIGHT), this.pressedBtn == gDat.GBTN_RIGHT, btnFlg(gDat.GBTN_RIGHT) );
				gDat.picParts(Assets.PTS_LINE, new CPoint(160,256));// DELETE
				gDat.picParts(Assets.PTS_MJ_DELETE, new CPoint(160,256) );
				gDat.picParts(Assets.PTS_MJ_DEL1, new CPoint(160,288) );
				// 消去ボタン
				gDat.picBtn( Assets.PTS_B_DELETE, btnPos(gDat.GBTN_DELETE), this.pressedBtn == gDat.GBTN_DELETE );
				// 戻る ボタンの表示
				gDat.picBtn( Assets.PTS_B_BACK, btnPos(gDat.GBTN_BACK), this.pressedBtn == gDat.GBTN_BACK );
			}
			break;
		case gDat.GMSTATE_RULE:			// 説明表示
			// The tutorial sprite is drawn after the back button, so it lies on top where they
			// overlap.
			gDat.picBtn( Assets.PTS_B_BACK, btnPos(gDat.GBTN_BACK), this.pressedBtn == gDat.GBTN_BACK );
			//**説明文表示
			RKGraphic.drawSprite(Assets.tutoReg() , CPoint.center(160,240) );
			break;
	}
	}
}
