/*
 * Runs one match of a two-row card race, against the CPU or a second player on the same screen.
 * Every card index is rank plus 13 times suit. A card can go onto either goal pile when its rank
 * is one above or one below the goal's rank, wrapping from the top rank back to the lowest. The
 * constructor deals each side its pile and four face-up field cards. updateEx then steps a state
 * machine: level selection, a countdown, flipping a card onto each goal, play, and a result
 * screen. Moving cards are queued as timed effects that updateEx advances and renderEx draws
 * between fixed screen positions.
 */
package com.eltemex.ntrpspeed;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.CRect;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;

public class GameScreen extends RKGameState {
	
	/**
	 * Deals the whole 52-card deck, 26 cards to each side. The first pass picks only ranks. The
	 * second pass adds suits from a shared used-card table, so the two sides never hold the same
	 * card.
	 */
	public GameScreen ( Game game ) {
		super( game,384 );
		
		int i,j,p,k,rand;
		int[] cardset = new int[CARD_MAX];
		
		for( i=0; i<CARD_MAX; i++ )cardset[i] = i;


		for( i=0; i<PL_MAX; i++ ) {
			card_use[i] = 0;
			for( j=0; j<GOAL_NUM; j++ )card_yama[i][j] = CARD_NO;
		}
		
		int chk;
		// Rank pass: a rank is redrawn when it already occurs twice earlier in this side's pile.
		// Twenty-six slots over thirteen ranks, with at most two of each, means every rank ends up
		// exactly twice per pile.
		for( p=0; p<PL_MAX; p++ ) {
			for( j=0; j<GOAL_NUM; j++ ) {
				k = j - 1;
				chk = 0;
				rand = RKLib.rand( CARD_SET );
				// Walks back over the slots already filled and counts copies of the drawn rank. At
				// the second copy it steps j back and breaks, so the continue below redraws the
				// same slot.
				while( k>=0 ) {
					if( card_yama[p][k] == rand ) {
						chk++;
						if( chk >= MARK_MAX/2 ) {
							j--;
							break;
						}
					}
					k--;
				}
				if( chk >= MARK_MAX/2 )continue;
				card_yama[p][j] = rand;
			}
			
			// Suit pass: draws a suit until rank+suit*13 is still free in cardset. Both sides draw
			// from cardset, and each rank occurs twice per side, so at most four claims land on a
			// rank's four suits and a free suit always remains.
			for( j=0; j<GOAL_NUM; j++ ) {
				rand = RKLib.rand( MARK_MAX );
				if( cardset[card_yama[p][j]+rand*CARD_SET] == CARD_NO ) {
					j--;
					continue;
				}
				card_yama[p][j] += rand*CARD_SET;
				cardset[card_yama[p][j]] = CARD_NO;
			}
		}
		
		// The first four pile cards become the field row, and card_use starts at 4 so later draws
		// continue after them.
		for( p=0; p<PL_MAX; p++ ) {
			card_use[p] = FIELD_CMAX;
			for( j=0; j<FIELD_CMAX; j++ ) {
				card_field[p][j] = card_yama[p][j];
				card_f_use[p][j] = false;
			}
		}
		
		for( p=0; p<PL_MAX; p++ ) {
			bef_goal[p] = CARD_NO;
			now_goal[p] = CARD_NO;
			bef_g_col[p] = 0;
			now_g_col[p] = 0;
		}
		
		for( p=0; p<PL_MAX; p++ ) {
			miss_ctt[p] = 0;
			miss_field[p] = CARD_NO;
			
			efc_cnum[p] = CARD_NO;
			efc_flg[p] = EFLG_NO;
			efc_ctt[p] = 0;
			efc_field[p] = 0;
		}
		
		// Sets the CPU timing for the mode stored before this screen opened. The branch below may
		// apply it again or leave the level to the selection screen.
		modeInit( gDat.mode );
		
		cpu_ctt = 0;
		count_down = 2;

		// Mode 8 is two players and starts at the count, and mode 7 opens the level selection.
		// Modes 0..2 (retry and next against the CPU) start at the count of that level.
		if( gDat.mode == gDat.GMODE_2P ) {//対人モード
			m_state = TR_MST_FCOUNT;
			gmode = gDat.GMODE_2P;
		} else if( gDat.mode == gDat.GMODE_VSCPU ) {
			m_state = TR_MST_SELE;
		} else {
			m_state = TR_MST_FCOUNT;
			modeInit( gDat.mode );
		}
		
		glGame.ShowAd(false);
		
		return;
	}
	@Override
	public void backpush() {
		
	}
	//定数
	//ステート
	private final int TR_MST_SELE = 0;//モード選択部分
	private final int TR_MST_FCOUNT = TR_MST_SELE+1;//試合開始前のカウント
	private final int TR_MST_COUNT = TR_MST_FCOUNT+1;//次の札を出す前のカウント
	private final int TR_MST_NEXT = TR_MST_COUNT+1;//山札からゴールへ札を出す
	
	private final int TR_MST_GAME = TR_MST_NEXT+1;//対戦モード本編
	private final int TR_MST_PAUSE = TR_MST_GAME+1;//一時停止メニュー
	private final int TR_MST_ENDWAIT = TR_MST_PAUSE+1;//全てが終わった後数秒の余韻
	private final int TR_MST_GOVER = TR_MST_ENDWAIT+1;//試合終了
	
	private final int TR_MST_CLEAR = TR_MST_GOVER+1;//ゲーム終了ステート
	//数字
	private final int NUMA = 0;
	private final int NUM2 = NUMA+1;
	private final int NUM3 = NUM2+1;
	private final int NUM4 = NUM3+1;
	private final int NUM5 = NUM4+1;
	private final int NUM6 = NUM5+1;
	private final int NUM7 = NUM6+1;
	private final int NUM8 = NUM7+1;
	private final int NUM9 = NUM8+1;
	private final int NUM10 = NUM9+1;
	private final int NUMJ = NUM10+1;
	private final int NUMQ = NUMJ+1;
	private final int NUMK = NUMQ+1;
	private final int NUMX = NUMK+1;
	
	//マーク
	private final int MARK_S = 0;
	private final int MARK_C = MARK_S+1;
	private final int MARK_H = MARK_C+1;
	private final int MARK_D = MARK_H+1;
	
	//カード
	public static final int CARD_MAX = 52;//出てくるカードの最大値
	/**
	 * A card index splits as rank = index % CARD_SET and suit = index / CARD_SET. For example, 27
	 * is rank 1 of suit 2.
	 */
	private static final int MARK_MAX = 4;//マーク数
	private static final int CARD_SET = CARD_MAX/MARK_MAX;//マークごとの数字数
	
	private final int CARD_NO = -1;//空白のカード
	private final int CARD_JK = CARD_MAX;//ジョーカー 
	private final int CARD_JMAX = CARD_MAX+2;//ジョーカー込みの最大値
	private final int CARD_SW = 72;
	private final int CARD_SH = 108;
	//CPUレベル
	private final int CPU_LV_VEASY = 0;//とても簡単
	private final int CPU_LV_EASY = CPU_LV_VEASY+1;//簡単
	private final int CPU_LV_NORMAL = CPU_LV_EASY+1;//普通
	private final int CPU_LV_HARD = CPU_LV_NORMAL+1;//難しい
	private final int CPU_LV_VHARD = CPU_LV_HARD+1;//とても難しい
	private final int CPU_LV_2P = 8;//対人モード
	private final int CPU_LV_MAX = CPU_LV_2P+1;//最大値
	
	//プレイヤー
	private final int PL_YOU = 0;//プレイヤー
	private final int PL_CPU = PL_YOU+1;//cpu
	private final int PL_MAX = PL_CPU+1;//最大値
	
	//ゴール
	private final int GOAL_P1 = 0;//一個目
	private final int GOAL_P2 = GOAL_P1+1;//二個目
	private final int GOAL_PMAX = GOAL_P2+1;//最大
	
	//フィールド
	private final int FIELD_CMAX = 4;//フィールドカードの最大値
	/**
	 * Pile length. yamaEnd reports a side as out once card_use reaches this count, whether the
	 * cards went to the field or straight to a goal.
	 */
	private final int GOAL_NUM = 26;//ゴールまでに使う枚数
	
	//演出
	private final int MISS_WAIT_CTT = 6;
	
	/**
	 * How many quiet updates pass before updateEx checks for a stall, that is, three times
	 * RKLib.gfps.
	 */
	private final int NEXT_CHK_CTT = RKLib.gfps*3;
	
	/**
	 * Effects live in a fixed pool of 16 slots. Each effect lasts EFC_MOVE_CTT updates, and a slot
	 * is free again when its flag returns to EFLG_NO.
	 */
	private final int EFC_DAT_MAX = 16;
	private final int EFC_MOVE_CTT = 4;
	private final int EFLG_NO = 0;
	private final int EFLG_Y_G_YOU = EFLG_NO+1;//プレイヤー山札からゴールへ
	private final int EFLG_Y_G_CPU = EFLG_Y_G_YOU+1;//CPU山札からゴールへ
	private final int EFLG_F_G_YOU = EFLG_Y_G_CPU+1;//プレイヤー配置カードからゴールへ
	private final int EFLG_F_G_CPU = EFLG_F_G_YOU+1;//CPU配置カードからゴールへ
	private final int EFLG_Y_F_YOU = EFLG_F_G_CPU+1;//プレイヤー山札から配置へ
	private final int EFLG_Y_F_CPU = EFLG_Y_F_YOU+1;//CPU山札から配置へ
	private final int EFLG_MAX = EFLG_Y_F_CPU+1;
	
	//状態変数
	int g_res;//ゲーム結果
	int m_state;
	int cpu_lv;//CPUレベル
	int cpu_max;//CPUが動くまでの間隔
	int cpu_ctt;//CPUが動くのまでのカウント
	
	int btnb = gDat.GBTN_NO;//押されたボタン、-1 でなし
	int tick;
	int gmode;//現在のモード
	int count_down;
	
	/**
	 * card_yama[p] is side p's dealt pile in order. card_use[p] is the index of the next card to
	 * draw from it.
	 */
	int[][] card_yama = new int[PL_MAX][GOAL_NUM];//山札
	int[][] card_field = new int[PL_MAX][FIELD_CMAX];//手札で持ってる奴
	/**
	 * True while a card is flying from the pile to that field slot. The slot itself still holds
	 * CARD_NO until the effect lands, and this flag stops it from being refilled twice.
	 */
	boolean[][] card_f_use = new boolean[PL_MAX][FIELD_CMAX];//山札から補充中
	int[] card_use = new int[PL_MAX];//山札を使った数
	int[] miss_ctt = new int[PL_MAX];
	int[] miss_field = new int[PL_MAX];
	
	/**
	 * While a card is flying onto a goal, bef_goal keeps the card that was there before so
	 * renderEx can still draw it. The effect clears it back to CARD_NO when it lands. The value -9
	 * means there was no earlier card, and then nothing is drawn.
	 */
	int[] bef_goal = new int[PL_MAX];//直前のゴール
	int[] now_goal = new int[PL_MAX];
	int[] bef_g_col = new int[PL_MAX];//直前のゴールの色
	int[] now_g_col = new int[PL_MAX];
	//演出系
	int[] efc_flg = new int[EFC_DAT_MAX];
	int[] efc_cnum = new int[EFC_DAT_MAX];
	int[] efc_ctt = new int[EFC_DAT_MAX];
	int[] efc_field = new int[EFC_DAT_MAX];
	int[] efc_goal = new int[EFC_DAT_MAX];
	int next_chk;//次いけるかチェックする
	int m_st_ctt;
	
	private void modeInit( int mo ) {
		// Sets the CPU move interval in update counts: three times gfps for easy, gfps for normal,
		// and half of gfps for hard. Modes with no case here leave cpu_max and cpu_lv unchanged.
		// The chosen mode is also written back to gDat.mode.
		gmode = mo;
		//レベル設定
		gDat.mode = gmode;
		
		switch( mo ) {
		case gDat.GMODE_EASY:
			cpu_max = RKLib.gfps*3;
			cpu_lv = CPU_LV_EASY;
			break;
			
		case gDat.GMODE_NORMAL:
			cpu_max = RKLib.gfps*1;
			cpu_lv = CPU_LV_NORMAL;
			break;
			
		case gDat.GMODE_HARD:
			cpu_max = RKLib.gfps/2;
			cpu_lv = CPU_LV_HARD;
			break;
			
		case gDat.GMODE_2P:
			cpu_max = 5;
			cpu_lv = CPU_LV_2P;
			break;
		}
	}
	private CPoint goalPos( int gp ) {
		// Goal 0 is centred at x 114 and goal 1 at x 206, both at y 216.
		return new CPoint( gp*92+114,216 );
	}
	private CPoint yamaPos( int pl ) {
		
		CPoint pos;
		if( pl == PL_YOU ) pos = new CPoint( 50,290 );
		else pos = new CPoint( 270,142 );
		
		return pos;
	}
	/**
	 * The player's row runs left to right at x 64, 128, 192 and 256. The top row is mirrored, so
	 * its slot 0 sits at x 256 and slot 3 at x 64.
	 */
	private CPoint fieldPos( int pl,int n ) {
		
		CPoint pos;
		if( pl == PL_YOU ) pos = new CPoint( n*64+64,370 );
		else pos = new CPoint( 256-n*64,62 );
		
		return pos;
	}
	private boolean fieldTouch( int tno,int pl,int n ) {
		CPoint pos;
		CRect rec;
		pos = fieldPos( pl,n );
		rec = CRect.center( pos.x-CARD_SW/2,pos.y-CARD_SH/2,CARD_SW,CARD_SH );
		
		return touchCheck( tno,rec );
	}
	private boolean vsPL() {
		if( gmode == gDat.GMODE_2P ) return true;
		else return false;
	}
	
	private int cnumGet( int cnum ) {
		return cnum%CARD_SET;
	}
	/**
	 * Rank adjacency with wraparound. For example, a goal of rank 12 gives cnum_p 0 and cnum_m 11,
	 * so only ranks 0 and 11 fit on it. A goal index of CARD_MAX or more accepts any card.
	 */
	private boolean cnumUd( int cnum1,int cnum2 ) {
		//対象がジョーカーだった時は何でもいけるようにする
		if( cnum2 >= CARD_MAX )return true;
		int cnum_p = (cnumGet(cnum2)+1)%CARD_SET;
		int cnum_m = cnumGet(cnum2)-1;
		if( cnum_m < 0 ) cnum_m = CARD_SET-1;
		
		if( cnumGet(cnum1) == cnum_p || cnumGet(cnum1) == cnum_m )return true;
		return false;
	}
	
	/**
	 * Takes the first free slot in the effect pool and restarts its timer at zero. When all 16
	 * slots are busy, the call records nothing.
	 */
	private void efcPush( int cnum,int flg,int goalp,int field ) {
		int k;
		for( k=0; k<EFC_DAT_MAX; k++ ) {
			
			if( efc_flg[k] != EFLG_NO ) {
				continue;
			}
			efc_cnum[k] = cnum;
			efc_flg[k] = flg;
			efc_ctt[k] = 0;
			efc_field[k] = field;
			efc_goal[k] = goalp;
			break;
		}
		return;
	}
	//ゴールまで持ってくる
	private void yamaPush_Goal( int gp ) {
		// Puts the next card on goal gp from side gp, so side 0 feeds goal 0 and side 1 feeds goal
		// 1. It takes from the pile, or from the lowest filled field slot once the pile is empty.
		// The old goal card is kept for drawing until the flip effect lands.
		int fd;
		
		bef_goal[gp] = now_goal[gp];
		bef_g_col[gp] = now_g_col[gp];
		if( bef_goal[gp] == CARD_NO ) bef_goal[gp] = -9;
		
		if( yamaEnd(gp) ) {//山札がない場合
			for( fd=0; fd<FIELD_CMAX; fd++ ) {
				
				if( card_field[gp][fd] == CARD_NO )continue;
				break;
			}
			
			now_goal[gp] = card_field[gp][fd];
			now_g_col[gp] = gp;
			
			card_field[gp][fd] = CARD_NO;
			efcPush( now_goal[gp], gp==PL_YOU? EFLG_F_G_YOU: EFLG_F_G_CPU,
					gp,fd
					);
		} else {
			now_goal[gp] = card_yama[gp][card_use[gp]];
			now_g_col[gp] = gp;
			card_use[gp]++;
			
			efcPush( now_goal[gp], gp==PL_YOU? EFLG_Y_G_YOU: EFLG_Y_G_CPU, gp,0 );
		}
		
		return;
	}
	/**
	 * True when cnum fits on at least one goal. The loop bound PL_MAX matches the goal count,
	 * since both are 2.
	 */
	private boolean fieldPush_ChkGoal( int cnum ) {
		int p;
		for( p=0; p<PL_MAX; p++ ) {
			
			if( !cnumUd(cnum,now_goal[p]) ) continue;
			return true;
		}
		return false;
	}
	//ゴールされるか確認する
	private int fieldPush_Goal( int cnum,int fd ) {
		// Returns the goal index to play cnum on, or -1 when it fits neither. When it fits both
		// goals, each goal is scored: -1 for every CPU field card that fits it, and +1 for every
		// player field card that fits it, except the one in slot fd. The lower score wins, and
		// ties are random. For example, if goal 0 scores 1 and goal 1 scores 0, the result is goal
		// 1.
		int p;
		
		if( !fieldPush_ChkGoal(cnum) ) return -1;//どっちもダメ
		
		if( cnumUd(cnum,now_goal[GOAL_P1]) && cnumUd(cnum,now_goal[GOAL_P2]) ) {
			
			if( now_goal[GOAL_P1] == now_goal[GOAL_P2] ) return RKLib.rand( GOAL_PMAX );
			
			int[] pt = new int[ GOAL_PMAX ];
			int i;
			for( p=0; p<GOAL_PMAX; p++ ) pt[p] = 0;
			
			for( i=0; i<FIELD_CMAX; i++ ) {
				if( card_field[PL_CPU][i] != CARD_NO ) {
					for( p=0; p<GOAL_PMAX; p++ ) {
						if( cnumUd(card_field[PL_CPU][i],now_goal[p]) ) pt[p]--;
					}
				}
				if( fd == i ) continue;
				if( card_field[PL_YOU][i] != CARD_NO ) {
					for( p=0; p<GOAL_PMAX; p++ ) {
						if( cnumUd(card_field[PL_YOU][i],now_goal[p]) ) pt[p]++;
					}
				}
			}
			
			// pt is indexed by goal here. PL_YOU and PL_CPU equal goal indices 0 and 1, so they
			// are returned as goals.
			if( pt[PL_YOU] == pt[PL_CPU] ) return RKLib.rand( GOAL_PMAX );
			if( pt[PL_YOU] < pt[PL_CPU] ) return PL_YOU;
			return PL_CPU;
		}
		
		if( cnumUd(cnum,now_goal[PL_YOU]) ) return PL_YOU;
		if( cnumUd(cnum,now_goal[PL_CPU]) ) return PL_CPU;
		return -1;
	}
	
	/**
	 * Plays field slot qmark of push_pl onto goal gp. The slot empties right away. The old goal
	 * card stays drawn under the effect, which starts from the slot's screen position.
	 */
	private void act_GoalPush( int push_pl,int gp,int cnum,int qmark ) {
		
		bef_goal[gp] = now_goal[gp];
		bef_g_col[gp] = now_g_col[gp];
		now_goal[gp] = cnum;
		now_g_col[gp] = push_pl;
		card_field[push_pl][qmark] = CARD_NO;
		
		efcPush( now_goal[gp],
				push_pl==PL_YOU? EFLG_F_G_YOU: EFLG_F_G_CPU,
				gp,qmark
				);
		
		Assets.playSound( Assets.GSOUND_CARDP );
		return;
	}
	//山札からフィールドにチャージする
	private boolean act_YamaCharge() {
		// Refills at most one empty, non-pending field slot per call. Side 0 is checked first,
		// then side 1, and slots go in order. The card is taken from the pile now but only appears
		// in the slot when its effect lands in updateEx. Returns true when a refill started.
		int j,cnum,i;
		for( i=0; i<PL_MAX; i++ ) {
			
			for(j=0; j<FIELD_CMAX; j++ ) {
				
				if( yamaEnd(i) ) {//山札が無くなった
					break;
				}
				if( card_f_use[i][j] ) continue;//搭乗待ち
				if( card_field[i][j] != CARD_NO ) continue;
				
				cnum = card_yama[i][card_use[i]];
				card_use[i]++;
				card_f_use[i][j] = true;
				efcPush( cnum,
						i==PL_YOU? EFLG_Y_F_YOU: EFLG_Y_F_CPU,
								CARD_NO,j
								);
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns true when side pl holds at least one field card that fits either goal.
	 */
	private boolean chk_fieldNon( int pl ) {//出せるフィールドカードがあるかチェック
		
		for( int j=0; j<FIELD_CMAX; j++ ) {
			
			if( card_field[pl][j] == CARD_NO )continue;
			if( !fieldPush_ChkGoal(card_field[pl][j]) ) continue;//詰みチェック
			return true;
		}
		return false;
	}
	//ミスった時
	private void miss_field( int pl,int field ) {
		// Locks side pl out for MISS_WAIT_CTT updates and remembers which slot was touched, so
		// renderEx can shake that card.
		miss_ctt[pl] = MISS_WAIT_CTT;
		miss_field[pl] = field;
	}
	/**
	 * Chooses a starting slot for the CPU. Easy picks at random, and the slot may be empty. Other
	 * levels score each playable CPU card as minus the number of player field cards adjacent in
	 * rank to it, and keep the first highest score. Slots that cannot be played score -9, and the
	 * strict comparison never picks them. If nothing is playable, the random slot stays.
	 */
	private int cpu_pushCardChk() {
		int min,rand;
		int[] p_pt;
		if( cpu_lv == CPU_LV_EASY ) return RKLib.rand( FIELD_CMAX );//ランダムに選ぶ
		
		//優先度が高い物から選ぶ
		p_pt = new int[FIELD_CMAX];
		min = -9;

		rand = RKLib.rand( FIELD_CMAX );
		int j,k;
		for( j=0; j<FIELD_CMAX; j++ ) {
			p_pt[j] = 0;
			if( card_field[PL_CPU][j]==CARD_NO ) continue;
			
			if( !fieldPush_ChkGoal(card_field[PL_CPU][j]) ) {
				p_pt[j] = -9;
				continue;
			}
			
			for( k=0; k<FIELD_CMAX; k++ ) {
				if( cnumUd(card_field[PL_YOU][k],card_field[PL_CPU][j]) ) p_pt[j]--;
			}
			
			if( min < p_pt[j] ) {
				min = p_pt[j];
				rand = j;
			}
		}
		
		return rand;
	}
	//CPUがアクションする
	private boolean cpuAct( boolean pl_act ) {
		
		// When the player has just played, cpu_ctt drops by 20, 8 or 4 depending on level. That
		// adds that many updates before the counter can reach cpu_max again.
		int j,rn,ret;
		if( pl_act ) { //プレイヤーが何かした場合
			
			if( cpu_lv == CPU_LV_EASY ) {//ランダムに動かす
				//待ち時間を短くする場合
				cpu_ctt -= 20;
				
			} else if( cpu_lv == CPU_LV_NORMAL ) {//優先順位でつける
				
				cpu_ctt -= 8;
				
			} else if( cpu_lv == CPU_LV_HARD ) {//頭がいい
				
				cpu_ctt -= 4;
			}
		}
		
		// While locked out after a miss, the counter does not advance either.
		if( miss_ctt[PL_CPU] > 0 ) {//CPUはミスしたあとは何もできない
			miss_ctt[PL_CPU]--;
			
			return false;
		}
		
		// The counter advances twice as fast while the player has no playable card. For example,
		// on hard the CPU acts every gfps/4 updates instead of every gfps/2.
		if( !chk_fieldNon(PL_YOU) ) {//プレイヤーの手持ちが無ければ
			cpu_ctt += 2;
		} else {
			cpu_ctt++;
		}
		
		if( cpu_ctt < cpu_max ) return false;
		// The counter resets at each attempt, even if no card ends up being played.
		cpu_ctt = 0;
		
		if( !chk_fieldNon(PL_CPU) ) return false;//どっちも詰まってる
		
		//フィールドカードで遊ぶ
		rn = cpu_pushCardChk();
		// The scan starts at rn and wraps, so all four slots are tried once.
		for( j=0; j<FIELD_CMAX; j++,rn++ ) {
			if( rn >= FIELD_CMAX ) rn = 0;
			
			if( card_field[PL_CPU][rn] == CARD_NO ) continue;
			
			ret = fieldPush_Goal( card_field[PL_CPU][rn],rn );
			
			if( ret == -1 ) continue;
			
			//出す
			act_GoalPush( PL_CPU,ret,card_field[PL_CPU][rn],rn );
			return true;
		}
		return false;
	}
	//playerの山札が尽きたかチェックする
	private boolean yamaEnd( int pl ) {
		// True once all 26 pile cards have been drawn.
		return card_use[pl] >= GOAL_NUM;
	}
	
	private void nextRefresh() {
		// Returns to the countdown so that, after it, a fresh card is flipped onto both goals.
		m_state = TR_MST_COUNT;
		count_down = 2;
	}
	//各種終了判定
	int rstop;
	/**
	 * Recomputes g_res from zero on every call and plays the result sound whenever a side has
	 * finished. Callers leave the play states as soon as this returns true.
	 */
	private boolean btlEndChk() {
		int i,j;

		// A side finishes when its pile is used up and its field row is empty, with no card still
		// flying to a slot. g_res is 1 when the player finishes, 2 for the CPU, and 3 when both
		// finish together.
		boolean[] fn = new boolean[PL_MAX];

		g_res = 0;//リセット

		for( i=0; i<PL_MAX; i++ ) {
			if( yamaEnd(i) ) {//山札が尽きたら

				fn[i] = true;
				for( j=0; j<FIELD_CMAX; j++ ) {
					if( card_field[i][j] != CARD_NO || card_f_use[i][j] ) {
						fn[i] = false;
						break;
					}
				}
			} else {
				fn[i] = false;
			}
		}
		if( fn[PL_YOU] || fn[PL_CPU] ) {
			Assets.playSound( Assets.GSOUND_CSELE );
			
			if( fn[PL_YOU] && fn[PL_CPU] ) {//引き分け
				RKLib.Log("draw");
				g_res = 3;
			} else if( fn[PL_YOU] ) {
				g_res = 1;
				RKLib.Log("win");
			} else if( fn[PL_CPU] ) {
				g_res = 2;
				RKLib.Log("lose");
			}
			
			if( g_res == 0 ) return false;
			return true;
		}
		return false;
	}
	
	/**
	 * Screen centres for the buttons. The title button sits at y 248 in the pause menu and at y
	 * 372 on the result screen.
	 */
	private CPoint btnPos( int no ) {
		CPoint pos;
		
		switch( no ) {
		case gDat.GBTN_EASY:
			pos = new CPoint( 160,126 );
			break;
			
		case gDat.GBTN_NORMAL:
			pos = new CPoint( 160,210 );
			break;
			
		case gDat.GBTN_HARD:
			pos = new CPoint( 160,294 );
			break;
			
		case gDat.GBTN_BACK://戻る
			pos = new CPoint( 160,372 );
			break;
			
		case gDat.GBTN_RETRY://リトライ
			pos = new CPoint( 160,160 );
			break;
			
		case gDat.GBTN_TITLE://タイトル
			if( m_state == TR_MST_PAUSE ) {
				pos = new CPoint( 160,224+24 );
			} else {
				pos = new CPoint( 160,372 );
			}
			break;
			
		case gDat.GBTN_NEXTPLAY://次へ
			pos = new CPoint( 160,280 );
			break;
			
		case gDat.GBTN_MENU://メニュー
			pos = new CPoint( 284,216 ); 
			break;
			
		case gDat.GBTN_SHARE://シェア
			pos = new CPoint( 160,280+24+22 );
			break;
			
		default:
			pos = new CPoint( 160,240 );
			break;
		}
		return pos;
	}
	private boolean btnFlg( int no ) {

		return true;
	}
	/**
	 * Hit-tests touch tno against the button's rectangle from gDat. The single-argument form
	 * checks touch 0.
	 */
	private boolean btnTouch( int tno,int no ) {
		if( !btnFlg(no) ) return false;
		CPoint pos = btnPos(no);
		return touchCheck( tno, gDat.btnRect(no,pos) );
	}
	private boolean btnTouch( int no ) {
		return btnTouch(0,no);
	}

	/**
	 * Checks field slots in order, and for each slot every active touch. The first touch on a
	 * filled slot decides the result. A playable card goes to the goal chosen by fieldPush_Goal
	 * and returns true. Any other card starts the miss lockout and returns false. In two-player
	 * mode the same code serves the top row with pln set to PL_CPU.
	 */
	private boolean cardTouchAct( int pln ) {
		int j,i,ret;
		for( j=0; j<FIELD_CMAX; j++ ) {
			if( card_field[pln][j] == CARD_NO )continue;

			for( i=0; i<touchCount(); i++ ) {
				if( !touchDown(i) ) continue;

				if( fieldTouch(i,pln,j) ) {

					ret = fieldPush_Goal( card_field[pln][j], j );
					
					if( ret != -1 ) {
						//出す
						act_GoalPush( pln, ret, card_field[pln][j], j);
						
						return true;
					} else {//ディレイ開始
						miss_field( pln, j );
						
						Assets.playSound( Assets.GSOUND_C_NOSELE );
						return false;
					}
				}
			}
		}
		
		// The debug auto-play setting plays the first playable slot without any touch.
		if( RKLib.debug_flg ) {
			if( Settings.otherdata[Settings.OTHERD_AUTO_FLG] > 0 ) {
				for( j=0; j<FIELD_CMAX; j++ ) {
					if( card_field[pln][j] == CARD_NO )continue;

					ret = fieldPush_Goal( card_field[pln][j], j );

					if( ret != -1 ) {
						//出す
						act_GoalPush( pln, ret, card_field[pln][j], j);
						
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * A button chosen in one update is acted on in a later update, which then clears btnb and
	 * returns early, so nothing else runs in that update. Retry, next and title first call the
	 * interstitial ad hook, except in two-player mode or under debug auto-play.
	 */
	@Override
	public void updateEx() {
		int i,j,rnn;
		boolean pl_act = false;//自分が何かをしたか
		boolean efc_now = false;
		
		if( btnb != gDat.GBTN_NO ) {
			
			if( (btnb == gDat.GBTN_RETRY || btnb == gDat.GBTN_NEXTPLAY || btnb == gDat.GBTN_TITLE) ) {
				if( !vsPL() ) {
					if( !RKLib.debug_flg || Settings.otherdata[Settings.OTHERD_AUTO_FLG] <= 0 ) {
						gDat.adInterPush( glGame );
					}
				}
			}
			
			switch( btnb ) {
			case gDat.GBTN_EASY:
				m_state = TR_MST_FCOUNT;
				modeInit( gDat.GMODE_EASY );
				break;
				
			case gDat.GBTN_NORMAL:
				m_state = TR_MST_FCOUNT;
				modeInit( gDat.GMODE_NORMAL );
				break;
				
			case gDat.GBTN_HARD:
				m_state = TR_MST_FCOUNT;
				modeInit( gDat.GMODE_HARD );
				break;
			
			case gDat.GBTN_BACK:
				// Back leaves for the main menu from level selection. From the pause menu it
				// resumes play.
				if( m_state == TR_MST_SELE ) {
					gDat.pushState( gDat.GMSTATE_MAINMENU );
				} else {
					m_state = TR_MST_GAME;
				}
				break;
				
			case gDat.GBTN_RETRY:
			case gDat.GBTN_NEXTPLAY:
				gDat.pushState( gDat.GMSTATE_GAME );
				break;
			
			case gDat.GBTN_TITLE:
				gDat.pushState( gDat.GMSTATE_MAINMENU );
				break;
				
			case gDat.GBTN_MENU:
				m_state = TR_MST_PAUSE;
				break;
				
			case gDat.GBTN_SHARE:
				RKLib.sharePush( glGame, gDAct.shareMsg(g_res,gmode) );
				break;
			}
			btnb = gDat.GBTN_NO;
			return;
		}
		
		
		//演出のアクション
		for( j=0; j<EFC_DAT_MAX; j++ ) {
			if( efc_flg[j] == EFLG_NO )continue;
			
			efc_now = true;
			
			efc_ctt[j]++;
			if( efc_ctt[j] >= EFC_MOVE_CTT ) {
				
				switch( efc_flg[j] ) {
				case EFLG_Y_F_YOU:
					card_field[PL_YOU][efc_field[j]] = efc_cnum[j];
					card_f_use[PL_YOU][efc_field[j]] = false;
					break;
					
				case EFLG_Y_F_CPU:
					card_field[PL_CPU][efc_field[j]] = efc_cnum[j];
					card_f_use[PL_CPU][efc_field[j]] = false;
					break;
					
				}
				if( efc_goal[j] != CARD_NO ) bef_goal[ efc_goal[j] ] = CARD_NO;
				efc_flg[j] = EFLG_NO;
			}
		}
		
// break l3 leaves the state switch as soon as a button has been taken.
l3:

		//状態アクション
		switch( m_state ) {
		case TR_MST_SELE://モード選択
			
			for( i=0; i<touchCount(); i++ ) {
				if( touchDown(i) ) {
					
					if( btnTouch(i,gDat.GBTN_EASY) ) {
						btnb = gDat.GBTN_EASY;
					} else if( btnTouch(i,gDat.GBTN_NORMAL) ) {
						btnb = gDat.GBTN_NORMAL;
					} else if( btnTouch(i,gDat.GBTN_HARD) ) {
						btnb = gDat.GBTN_HARD;
					} else if( btnTouch(i,gDat.GBTN_BACK) ) {
						btnb = gDat.GBTN_BACK;
						gDat.btnSE(btnb);
						// Back waits 3 instead of 10 and breaks out before the shared handling
						// below.
						waitSet(3);
						break l3;
					}
					
					if( btnb != gDat.GBTN_NO ) {
						gDat.btnSE(btnb);
						waitSet(10);
						break l3;
					}
				}
			}
			
			if( RKLib.debug_flg ) {//オート反応
				if( Settings.otherdata[Settings.OTHERD_AUTO_FLG] > 0 ) {
					rnn = RKLib.rand(3);
					if( rnn == 0 ) {
						btnb = gDat.GBTN_EASY;
					} else if( rnn == 1 ) {
						btnb = gDat.GBTN_NORMAL;
					} else {
						btnb = gDat.GBTN_HARD;
					}
					gDat.btnSE(btnb);
					waitSet(10);
				}
			}
			break;
			
		// count_down starts at 2. The first update lowers it to 1 (READY is drawn), and the next
		// lowers it to 0 (GO is drawn), each with a sound and a 15-count wait. The third update
		// reaches -1 and moves on to flipping cards.
		case TR_MST_FCOUNT:
		case TR_MST_COUNT:
			
			count_down--;
			if( count_down <= -1 ) {
				m_state = TR_MST_NEXT;
			} else {
				Assets.playSound( Assets.GSOUND_CSELE );
				waitSet(15);
			}
			break;
			
		case TR_MST_NEXT:
			//新しいカードを装填
			for( i=0; i<PL_MAX; i++ ) yamaPush_Goal( i );

			cpu_ctt = 0;
			miss_ctt[PL_YOU] = 0;
			miss_ctt[PL_CPU] = 0;

			Assets.playSound( Assets.GSOUND_CARDP );
			
			
			if( btlEndChk() ) {//終了判定
				m_state = TR_MST_ENDWAIT;
			} else {
				m_state = TR_MST_GAME;
			}
			break;
			
		case TR_MST_GAME:
			
			for( i=0; i<touchCount(); i++ ) {
				if( touchDown(i) ) {
					
					if( btnTouch(i,gDat.GBTN_MENU) ) {
						btnb = gDat.GBTN_MENU;
						waitSet(5);
						gDat.btnSE( btnb );
						break l3;
					}
				}
			}
			
			// Refills run before touches are read, so a refill that starts this update counts as
			// activity for the stall check below.
			if( act_YamaCharge() ) {
				efc_now = true;
			}
			
			if( miss_ctt[PL_YOU] > 0 ) {
				miss_ctt[PL_YOU]--;
			} else if( cardTouchAct(PL_YOU) ) {
				pl_act = true;
				efc_now = true;
			}
			
			if( vsPL() ) {
				
				if( miss_ctt[PL_CPU] > 0 ) {
					miss_ctt[PL_CPU]--;
				} else if( cardTouchAct(PL_CPU) ) {
					efc_now = true;
				}
			} else {
				if( cpuAct(pl_act) ) {
					efc_now = true;
				}
			}
			
			//終わった時
			if( btlEndChk() ) {
				m_state = TR_MST_ENDWAIT;
				break;
			}
			
			//処理中は入れ替わり監視しない
			if( efc_now ) {
				next_chk = 0;
				break ;
			}
			
			if( !efc_now ) {
				if( next_chk < NEXT_CHK_CTT ) {
					next_chk++;
				} else {
					if( !chk_fieldNon(PL_YOU) && !chk_fieldNon(PL_CPU) ) {
						nextRefresh();
						waitSet(5);
					}
				}
				break;
			}
			
			break;
			
		case TR_MST_PAUSE://メニュー
			// Touches in the pause menu are tested against touch 0 only.
			if( touchDown() ) {
				
				if( btnTouch(gDat.GBTN_RETRY) ) {
					btnb = gDat.GBTN_RETRY;
				} else if( btnTouch(gDat.GBTN_TITLE) ) {
					btnb = gDat.GBTN_TITLE;
				} else if( btnTouch(gDat.GBTN_BACK) ) {
					btnb = gDat.GBTN_BACK;
				}
				if( btnb != gDat.GBTN_NO ) {
					gDat.btnSE(btnb);
					waitSet(5);
				}
			}
			break;
			
		case TR_MST_ENDWAIT:
			// Holds for 20 updates before the result screen. Outside two-player mode it then sends
			// the score and calls ShowAd(true).
			m_st_ctt++;
			if( m_st_ctt >= 20 ) {
				m_st_ctt = 0;
				m_state = TR_MST_CLEAR;
				Assets.playSound( Assets.GSOUND_GEND );
				
				if( !vsPL() ) {//スコアの送信
					gDat.scoreSend( gmode, g_res );
					
					glGame.ShowAd(true);
				}
			}
			break;
		// The game-over state falls through and shares the result handling.
		case TR_MST_GOVER:
						
		case TR_MST_CLEAR:
			
			if( RKLib.debug_flg ) {//オート
				
				if( Settings.otherdata[Settings.OTHERD_AUTO_FLG] > 0 ) {
					// Debug auto-play picks next on every update in this state.
					btnb = gDat.GBTN_NEXTPLAY;
				}
			}
			
			if( touchDown() ) {
				
				if( btnTouch(gDat.GBTN_NEXTPLAY) ) {
					btnb = gDat.GBTN_NEXTPLAY;
				} else if( btnTouch(gDat.GBTN_TITLE) ) {
					btnb = gDat.GBTN_TITLE;
				} else if( btnTouch(gDat.GBTN_SHARE) ) {
					btnb = gDat.GBTN_SHARE;
				}
				if( btnb != gDat.GBTN_NO ) {
					gDat.btnSE(btnb);
					waitSet(5);
				}
			}
			break;
			
		}
		return;
	}
	
	/**
	 * Cards of side PL_CPU are drawn with picScRCard and all others with picScCard. That covers
	 * goal cards and effects, which pass the side that owns them.
	 */
	private void picGCard( int no,CPoint pos,int pl,float sc,float alpha ) {
		if(  pl == PL_CPU ) {
			gDat.picScRCard( no, pos,sc,alpha );
		} else {
			gDat.picScCard( no, pos,sc,alpha );
		}
	}
	private void picGCard( int no,CPoint pos,int pl,float alpha ) {
		picGCard( no, pos,pl,1,alpha );
	}
	private void picGCard( int no,CPoint pos,int pl ) {
		picGCard( no, pos,pl,1,1 );
	}
	
	@Override
	public void renderEx(GL10 gl) {
		
		int i,j,cpic,plf,cf;
		CPoint pos,goalp;
		float alpha,sc,cn;
		
		// tick wraps at 1024 and drives the pulsing alpha below.
		tick++;
		if( tick >= 128*8 )tick = 0;
		
		goalp = new CPoint();
		plf = 0;
		
		gDat.picBg();
		//プレイヤーのバッファエリア
		gDat.picParts(Assets.PTS_P_MYBG,new CPoint(157,342));
		if( vsPL() ) {
			gDat.picParts(Assets.PTS_P_M_PL1,new CPoint(134,306));
		} else {
			gDat.picParts(Assets.PTS_P_M_YOU,new CPoint(134,306));
		}
		
		pos = yamaPos(PL_YOU);
		gDat.picCard(Assets.PTC_CBACKD2,pos,1,45,1);
		//山札枚数
		gDat.picLCNum( GOAL_NUM-card_use[PL_YOU],pos);
		
		gDat.picRotParts(Assets.PTS_P_MYBG,new CPoint(163,90),180);
		
		if( vsPL() ) {
			gDat.picRotParts(Assets.PTS_P_M_PL2,new CPoint(186,126),180);
		} else {//CPUのバッファエリア
			gDat.picParts(Assets.PTS_P_M_CPU,new CPoint(186,126));

			gDat.picParts(Assets.PTS_P_CPUDIF,new CPoint(86,125));
			gDat.picParts(Assets.PTS_P_M_EASY+(gmode+0),new CPoint(86,124));
		}
		
		//相手の山札
		pos = yamaPos(PL_CPU);
		if( vsPL() ) {
			gDat.picCard(Assets.PTC_CBACKD2,pos,1,45,1);
			//山札枚数
			gDat.picRotLCNum( GOAL_NUM-card_use[PL_CPU],pos);
		} else {
			gDat.picCard(Assets.PTC_CBACKD2,pos,1,-135,1);
			//山札枚数
			gDat.picLCNum( GOAL_NUM-card_use[PL_CPU],pos);
		}
		
		//フィールドの背景
		gDat.picParts(Assets.PTS_P_FIELDBG,new CPoint(160,216));
		
		//ゴールのカードを描画
		for( i=0; i<GOAL_PMAX; i++ ) {
			// While a card is still flying to this goal, the previous card is drawn instead. A
			// value of -9 draws nothing, because it fails the check against -1.
			if( bef_goal[i] == CARD_NO ) {
				cpic = now_goal[i];
				plf = now_g_col[i];
			} else {
				cpic = bef_goal[i];
				plf = bef_g_col[i];
			}
			
			if( cpic > -1 ) picGCard( cpic,goalPos(i), plf );
		}
		
		//透明度
		alpha = 1;
		// In each 128-tick cycle, alpha falls from 1 to 0.5 over ticks 0..31, rises back over
		// 32..63, and stays at 1 for the rest. For example, tick%128 = 16 gives 1 - 0.5*16/32 =
		// 0.75.
		if( tick %(128) < 64 ) {
			if( tick %(128) < 32 ) {
				alpha = 1-0.5f*(tick % 128)/32;
			} else {
				alpha = 0.5f+0.5f*((tick %(128))-32)/32;
			}
		}

		for( i=0; i<PL_MAX; i++ ) {
			
			for( j=0; j<FIELD_CMAX; j++ ) {
				cpic = card_field[i][j];
				if( cpic == CARD_NO )continue;
				
				pos = fieldPos(i,j);
				//ガタガタさせる
				if( miss_ctt[i] > 0 ) {
					if( miss_field[i] == j ) {
						// Shifts the missed card by one pixel, using miss_ctt/2 parity. From
						// miss_ctt 6 down to 1 the offsets are -1, +1, +1, -1, -1, +1.
						pos.x += (miss_ctt[i]/2%2==0)?1:-1;
					}
				}
				if( m_state == TR_MST_SELE || m_state == TR_MST_FCOUNT ) {//開始前は裏向き
					picGCard( Assets.PTC_CBACKL,pos,i,alpha );
				} else {//通常
					picGCard( cpic, pos,i );
					
					// Playable field cards get the pulsing PTC_CEFCB overlay drawn on top of them.
					if( !fieldPush_ChkGoal(cpic) ) continue;
					picGCard( Assets.PTC_CEFCB, pos,i,alpha );
				}
				
				continue;
			}
			
		}
		
		//演出の描画
		for( j=0; j<EFC_DAT_MAX; j++ ) {
			cf = efc_flg[j];
			if( cf == EFLG_NO )continue;
			
			cpic = efc_cnum[j];
			// cn is the fraction of the way from the start point to the destination. Cards coming
			// from a pile show their back and scale with 0.5 + cn*0.5, so at cn 0 they are half
			// size and at cn 1 full size.
			cn = RKLib.getSinf180(efc_ctt[j],EFC_MOVE_CTT);
			sc = 1;
			switch( cf ) {
			
			case EFLG_Y_G_YOU:
				pos = yamaPos(PL_YOU);
				goalp = goalPos(efc_goal[j]);
				
				cpic = Assets.PTC_CBACKL;
				plf = PL_YOU;
				sc = 0.5f+cn*0.5f;
				break;
				
			case EFLG_Y_G_CPU:
				pos = yamaPos(PL_CPU);
				goalp = goalPos(efc_goal[j]);
				
				cpic = Assets.PTC_CBACKL;
				plf = PL_CPU;
				sc = 0.5f+cn*0.5f;
				break;
				
			case EFLG_F_G_YOU:
				pos = fieldPos(PL_YOU,efc_field[j]);
				goalp = goalPos(efc_goal[j]);
				plf = PL_YOU;
				break;
				
			case EFLG_F_G_CPU:
				pos = fieldPos(PL_CPU,efc_field[j]);
				goalp = goalPos(efc_goal[j]);
				plf = PL_CPU;
				break;
				
			case EFLG_Y_F_YOU:
				pos = yamaPos(PL_YOU);
				goalp = fieldPos(PL_YOU,efc_field[j]);
				
				cpic = Assets.PTC_CBACKL;
				plf = PL_YOU;
				sc = 0.5f+cn*0.5f;
				break;
				
			case EFLG_Y_F_CPU:
				pos = yamaPos(PL_CPU);
				goalp = fieldPos(PL_CPU,efc_field[j]);
				
				cpic = Assets.PTC_CBACKL;
				plf = PL_CPU;
				sc = 0.5f+cn*0.5f;
				break;
			
			default:
				break;
			}
			
			// pos is a fresh CPoint from the position helper, so moving it here does not change
			// any stored position.
			pos.x += (goalp.x-pos.x)*cn;
			pos.y += (goalp.y-pos.y)*cn;
			
			picGCard(cpic,pos,plf,sc,1);
		}
		
		// The menu button is active only during play. In every other state it is drawn with the
		// GBTNF_NOT flag.
		if( m_state == TR_MST_GAME ) {
			gDat.picBtn(Assets.PTS_B_MENU, btnPos(gDat.GBTN_MENU), btnb==gDat.GBTN_MENU);
		} else {
			gDat.picTBtn(Assets.PTS_B_MENU, btnPos(gDat.GBTN_MENU),gDat.GBTNF_NOT);
		}
		switch( m_state ) {
		
		case TR_MST_SELE:
			gDat.picScParts(Assets.PTS_BG_WINDOW,new CPoint(160,72+156),new CPoint(256,72+248),1);
			gDat.picParts(Assets.PTS_BG_WINU,new CPoint(160,72));
			gDat.picParts(Assets.PTS_BG_WIND,new CPoint(160,388));
			
			gDat.picParts(Assets.PTS_MJB_LVSET,new CPoint(160,44+24+0));
			
			gDat.picBtn(Assets.PTS_B_EASY,btnPos(gDat.GBTN_EASY),btnb==gDat.GBTN_EASY);
			gDat.picBtn(Assets.PTS_B_NORMAL,btnPos(gDat.GBTN_NORMAL),btnb==gDat.GBTN_NORMAL);
			gDat.picBtn(Assets.PTS_B_HARD,btnPos(gDat.GBTN_HARD),btnb==gDat.GBTN_HARD);
			
			gDat.picParts(Assets.PTS_BG_WINBAR,new CPoint(160,12+72+252));
			gDat.picBtn(Assets.PTS_B_BACK,btnPos(gDat.GBTN_BACK), btnb==gDat.GBTN_BACK);
			break;
		
		case TR_MST_FCOUNT:
		case TR_MST_COUNT:
			
			if( count_down >= 1 ) {
				gDat.picParts(Assets.PTS_P_READY,new CPoint(160,212));
			}
			if( count_down == 0 ) {
				gDat.picParts(Assets.PTS_P_GO,new CPoint(160,212));
			}
			break;
			
		case TR_MST_PAUSE:
			gDat.picScParts(Assets.PTS_BG_WINDOW,new CPoint(160,72+156),new CPoint(256,72+248),1);
			gDat.picParts(Assets.PTS_BG_WINU,new CPoint(160,72));
			gDat.picParts(Assets.PTS_BG_WIND,new CPoint(160,388));
			
			gDat.picParts(Assets.PTS_MJB_MENU,new CPoint(160,44+24+0));
			
			gDat.picParts(Assets.PTS_BG_WINBAR,new CPoint(160,12+72+252));
			
			if( btnFlg(gDat.GBTN_RETRY) ) {
				gDat.picBtn(Assets.PTS_B_RETRY,btnPos(gDat.GBTN_RETRY), btnb==gDat.GBTN_RETRY);
			}
			gDat.picBtn(Assets.PTS_B_TITLE,btnPos(gDat.GBTN_TITLE), btnb==gDat.GBTN_TITLE);
			gDat.picBtn(Assets.PTS_B_BACK,btnPos(gDat.GBTN_BACK), btnb==gDat.GBTN_BACK);
			break;
			
		case TR_MST_ENDWAIT:
			break;
			
		case TR_MST_GOVER://ゲーム後の遷移
		case TR_MST_CLEAR://ゲーム後の遷移
			
			gDat.picScParts(Assets.PTS_BG_WINDOW,new CPoint(160,72+156),new CPoint(256,72+248),1);
			gDat.picParts(Assets.PTS_BG_WINU,new CPoint(160,72));
			gDat.picParts(Assets.PTS_BG_WIND,new CPoint(160,388));
			
			gDat.picParts(Assets.PTS_MJB_RESULT,new CPoint(160,44+24+0));
			
			// In two-player mode the winner's label is shown. A draw, with g_res 3, shows no label
			// here, only the draw text below.
			if( vsPL() ) {
				if( g_res == 1 ) {
					gDat.picParts(Assets.PTS_P_PLBG,new CPoint(160,214));
					gDat.picParts(Assets.PTS_P_M_PL1,new CPoint(160,214));
				} else if( g_res == 2 ) {
					gDat.picParts(Assets.PTS_P_PLBG,new CPoint(160,214));
					gDat.picParts(Assets.PTS_P_M_PL2,new CPoint(160,214));
				}
			} else {
				gDat.picParts(Assets.PTS_P_MODEBG,new CPoint(160,146-24));
				gDat.picParts(Assets.PTS_P_M_EASY+gmode,new CPoint(160,146-24));
				
				gDat.picParts(Assets.PTS_P_PLBG,new CPoint(160,214));
				gDat.picParts(Assets.PTS_P_M_YOU,new CPoint(160,214));
			}
			
			
			if( g_res == 1 ) {
				gDat.picParts(Assets.PTS_P_WIN,new CPoint(160,148+24));
			}
			if( g_res == 2 ) {
				gDat.picParts(Assets.PTS_P_LOSS,new CPoint(160,148+24));
			}
			if( g_res == 3 ) {
				gDat.picParts(Assets.PTS_P_DRAW,new CPoint(160,148+24));
			}
			
			gDat.picParts(Assets.PTS_BG_WINBAR,new CPoint(160,246));
			gDat.picBtn(Assets.PTS_B_NEXTPLAY, btnPos(gDat.GBTN_NEXTPLAY),btnb==gDat.GBTN_NEXTPLAY);
			gDat.picBtn(Assets.PTS_B_SHARE, btnPos(gDat.GBTN_SHARE),btnb==gDat.GBTN_SHARE);
			gDat.picBtn(Assets.PTS_B_TITLE, btnPos(gDat.GBTN_TITLE),btnb==gDat.GBTN_TITLE);
			break;
			
		default:
			break;
		}
		return;
	}

}
