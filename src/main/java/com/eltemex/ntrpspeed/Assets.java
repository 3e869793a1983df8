/*
 * Holds the game's shared textures, atlas regions and sound effects as static state, and maps
 * named integer indices onto rectangles within those atlases. f_load brings in only default.png
 * and its two display regions. load then sets firstload, picks Japanese or English atlases via
 * RKLib.langJp(), builds every gp_reg region from the local grect table, loads card1.png and the
 * ten effects, and starts RKLib's loaders. reload re-creates textures according to firstload, and
 * cardReload swaps the card atlas file. The lookup methods clamp bad indices to 0, and the texture
 * fields stay null until the matching loader has run.
 */
package com.eltemex.ntrpspeed;

import ralvira.framework.Sound;
import ralvira.framework.gl.Texture;
import ralvira.framework.gl.TextureRegion;
import ralvira.framework.impl.GLGame;

import lib.ruckygames.CRect;
import lib.ruckygames.RKLib;

public class Assets {
	public static Texture disppts;
	public static Texture gparts;
	/**
	 * Ten effect handles, each null until load assigns it from an .ogg file under se/.
	 */
	public static Sound GSOUND_PI,GSOUND_OKZZZ ,GSOUND_OKY ,GSOUND_OKN ,GSOUND_BACK, GSOUND_GEND,GSOUND_CARDP,GSOUND_CSELE,GSOUND_C_NOSELE,GSOUND_CREL;
	
	/**
	 * Counter that the PTS_ initializers below read and advance in textual order, so after the
	 * list it equals the region count, 110.
	 */
	public static int PTS_MAX = 0;
	/**
	 * These depend on the non-final counter, so they are set at class initialization rather than
	 * compile time, in declaration order: PTS_BGU is 0, PTS_BGD 1, and so on. A (PTS_MAX += 10)-10
	 * term reserves ten consecutive slots and yields the first one. For example, with the counter
	 * at 44, PTS_MNUM becomes 44, the counter jumps to 54 and PTS_MN_H takes 54. Inserting or
	 * moving a name shifts every later index and must be matched in grect.
	 */
	public static final int
	PTS_BGU = PTS_MAX++, PTS_BGD = PTS_MAX++, PTS_BG_WINDOW = PTS_MAX++, PTS_BGLINE = PTS_MAX++,
	PTS_B_VSCPU = PTS_MAX++, PTS_B_VSPL = PTS_MAX++, PTS_B_EASY = PTS_MAX++, PTS_B_NORMAL = PTS_MAX++, 
	PTS_B_HARD = PTS_MAX++,PTS_B_SCORE = PTS_MAX++, PTS_B_RULE = PTS_MAX++, PTS_B_OPTION = PTS_MAX++, 
	PTS_B_BACK = PTS_MAX++, PTS_B_RETRY = PTS_MAX++, PTS_B_TITLE = PTS_MAX++, PTS_B_DELETE = PTS_MAX++, 
	PTS_B_NO = PTS_MAX++, PTS_B_YES = PTS_MAX++, PTS_B_OK = PTS_MAX++,
	PTS_B_NEXTPLAY = PTS_MAX++, PTS_B_MENU = PTS_MAX++, PTS_B_BOARD = PTS_MAX++, PTS_B_RESULT = PTS_MAX++,
	PTS_B_LD = PTS_MAX++,PTS_B_AC = PTS_MAX++, PTS_B_LEFT = PTS_MAX++, PTS_B_RIGHT = PTS_MAX++, 
	PTS_B_SHARE = PTS_MAX++,PTS_B_TW = PTS_MAX++, PTS_B_LINE = PTS_MAX++, PTS_B_FB = PTS_MAX++ ,
	
	PTS_LINE = PTS_MAX++,PTS_MJ_EASY = PTS_MAX++, PTS_MJ_NORMAL = PTS_MAX++, PTS_MJ_HARD = PTS_MAX++,
	PTS_MJ_CARDD = PTS_MAX++, PTS_MJ_SE = PTS_MAX++, PTS_MJ_DELETE = PTS_MAX++, PTS_MJ_RULE = PTS_MAX++, 
	
	PTS_SEBG = PTS_MAX++, PTS_SCOREBG = PTS_MAX++, PTS_S_WIN = PTS_MAX++, PTS_S_PLAY = PTS_MAX++, PTS_S_RATE = PTS_MAX++, 

	PTS_MNUM = (PTS_MAX += 10)-10, PTS_MN_H = PTS_MAX++,
	PTS_MN_C = PTS_MAX++, PTS_MN_P = PTS_MAX++, PTS_MN_M = PTS_MAX++,PTS_MN_N = PTS_MAX++,
	PTS_LNUM = (PTS_MAX += 10)-10, PTS_LN_C = PTS_MAX++,
	PTS_SNUM = (PTS_MAX += 10)-10, PTS_MJ_DEL1 = PTS_MAX++, PTS_MJ_DEL2 = PTS_MAX++, PTS_MJ_DEL3 = PTS_MAX++, 
	
	PTS_BG_WIND = PTS_MAX++, PTS_BG_WINU = PTS_MAX++, PTS_BG_WINBAR = PTS_MAX++,
	
	PTS_MJB_MENU = PTS_MAX++,PTS_MJB_LVSET = PTS_MAX++, PTS_MJB_RESULT = PTS_MAX++,PTS_MJB_DELETE = PTS_MAX++, PTS_MJB_PASS = PTS_MAX++,
	
	PTS_TITLE = PTS_MAX++, PTS_RUCKY = PTS_MAX++, PTS_P_MYBG = PTS_MAX++, PTS_P_FIELDBG = PTS_MAX++,  PTS_P_CPUDIF = PTS_MAX++,
	PTS_P_M_EASY = PTS_MAX++, PTS_P_M_NORMAL = PTS_MAX++, PTS_P_M_HARD = PTS_MAX++, PTS_P_M_CPU = PTS_MAX++, 
	PTS_P_M_YOU = PTS_MAX++, PTS_P_M_PL2 = PTS_MAX++, PTS_P_M_PL1 = PTS_MAX++, PTS_P_MODEBG = PTS_MAX++, PTS_P_PLBG = PTS_MAX++,
	PTS_P_READY = PTS_MAX++,PTS_P_GO = PTS_MAX++,PTS_P_WIN = PTS_MAX++,PTS_P_LOSS = PTS_MAX++,PTS_P_DRAW = PTS_MAX++;
	
	/**
	 * Sized from PTS_MAX, which holds the final count only because this declaration comes after
	 * the constants; placed above them, the array would take the counter's value at that point.
	 */
	public static TextureRegion[] gp_reg = new TextureRegion[PTS_MAX];
	public static int PTC_MAX = 0;
	/**
	 * Each suit reserves 13 slots (spade 0-12, clover 13-25, heart 26-38, diamond 39-51), and
	 * PTC_CARD_MAX and PTC_JOKER share 52. The trailing names take 53 to 57, leaving PTC_MAX at
	 * 58, the length of crect.
	 */
	public static final int 
	PTC_SPADE = (PTC_MAX += 13)-13, PTC_CLOVER = (PTC_MAX += 13)-13, PTC_HEART = (PTC_MAX += 13)-13, PTC_DIAMOND = (PTC_MAX += 13)-13
	,PTC_CARD_MAX = PTC_MAX++,PTC_JOKER = PTC_CARD_MAX,
	PTC_CBACKL = PTC_MAX++, PTC_CBACKD1 = PTC_MAX++, PTC_CBACKD2 = PTC_MAX++, PTC_CEFCB = PTC_MAX++, PTC_NAME = PTC_MAX++;
	
	/**
	 * Number of the card atlas last loaded by cardReload, -1 until then; load does not change it
	 * even though it loads card1.png.
	 */
	public static int card_lno = -1;
	public static TextureRegion[] disp_reg = new TextureRegion[2];
	/**
	 * Card cells indexed by PTC_ value in the card atlas, 88x128 apart from two of the last three.
	 * Each suit's 13 cells are 11 across one row plus two in a lower row: spade 0-10 run along y
	 * 0, and 11 and 12 sit at (0,512) and (88,512). Diamond's extras at y 896 are indices 50 and
	 * 51, so PTC_JOKER (52) is (176,640).
	 */
	private static CRect[] crect = {
		new CRect(    0,     0,   88,  128), new CRect(   88,     0,   88,  128), //spade
		new CRect(  176,     0,   88,  128), new CRect(  264,     0,   88,  128),
		new CRect(  352,     0,   88,  128), new CRect(  440,     0,   88,  128),
		new CRect(  528,     0,   88,  128), new CRect(  616,     0,   88,  128),
		new CRect(  704,     0,   88,  128), new CRect(  792,     0,   88,  128),
		new CRect(  880,     0,   88,  128), new CRect(    0,   512,   88,  128),  //clover
		new CRect(   88,   512,   88,  128), new CRect(    0,   128,   88,  128),
		new CRect(   88,   128,   88,  128), new CRect(  176,   128,   88,  128),
		new CRect(  264,   128,   88,  128), new CRect(  352,   128,   88,  128),
		new CRect(  440,   128,   88,  128), new CRect(  528,   128,   88,  128),
		new CRect(  616,   128,   88,  128), new CRect(  704,   128,   88,  128),
		new CRect(  792,   128,   88,  128), new CRect(  880,   128,   88,  128),
		new CRect(    0,   640,   88,  128), new CRect(   88,   640,   88,  128), //heart
		new CRect(    0,   256,   88,  128), new CRect(   88,   256,   88,  128),
		new CRect(  176,   256,   88,  128), new CRect(  264,   256,   88,  128),
		new CRect(  352,   256,   88,  128), new CRect(  440,   256,   88,  128),
		new CRect(  528,   256,   88,  128), new CRect(  616,   256,   88,  128),
		new CRect(  704,   256,   88,  128), new CRect(  792,   256,   88,  128),
		new CRect(  880,   256,   88,  128), new CRect(    0,   768,   88,  128),
		new CRect(   88,   768,   88,  128), new CRect(    0,   384,   88,  128), //diamond
		new CRect(   88,   384,   88,  128), new CRect(  176,   384,   88,  128),
		new CRect(  264,   384,   88,  128), new CRect(  352,   384,   88,  128),
		new CRect(  440,   384,   88,  128), new CRect(  528,   384,   88,  128),
		new CRect(  616,   384,   88,  128), new CRect(  704,   384,   88,  128),
		new CRect(  792,   384,   88,  128), new CRect(  880,   384,   88,  128),
		new CRect(    0,   896,   88,  128),new CRect(   88,   896,   88,  128), //joker
		new CRect(  176,   640,   88,  128),new CRect(  176,   512,   88,  128),
		new CRect(  880,   512,   88,  128),new CRect(  880,   640,   68,  100),
		new CRect(  176,   896,   88,  128),new CRect(  736,   992,  288,   32)
	};
	/**
	 * Loads only the default.png atlas, with disp_reg[0] covering its 1024x1024 area and
	 * disp_reg[1] a 2x2 patch at (1,1); reload relies on this texture while firstload is still
	 * false.
	 */
	public static void f_load(GLGame game) {
		disppts = new Texture(game, "default.png");
		disp_reg[0] = new TextureRegion(disppts,       0,        0,   1024,   1024);
		disp_reg[1] = new TextureRegion(disppts,       1,        1,      2,      2);
	}
	public static Texture cover_parts = null, tutopts,cparts;
	public static boolean firstload=false;
	public static void load(GLGame game) {
		// Set before any loading, so a later reload takes the full branch.
		firstload=true;
		cover_parts = new Texture(game, "andcover.png");
		// Both branches assign the same two fields, so the grect coordinates must hold for either
		// parts file.
		if(RKLib.langJp()){
			tutopts = new Texture(game, "rule.png");
			gparts  = new Texture(game, "gmparts.png");
		}else{
			tutopts = new Texture(game, "rule_en.png");
			gparts  = new Texture(game, "gmparts_en.png");
		}
		
		// Pixel rectangles in the gparts atlas, listed in the same order as the PTS_ constants.
		// Entry i becomes gp_reg[i], so the table needs at least PTS_MAX entries, and the first
		// four belong to PTS_BGU through PTS_BGLINE.
		CRect[] grect = {
				new CRect(2041,   1073,      2,      2), new CRect(2041,   1061,      2,      2),
				new CRect(2041,   1049,      2,      2), new CRect(2041,   1084,    2,    960), //単色dummy
				new CRect(1656,      0,    392,     72), //左翼ボタン　OREG0
				new CRect(1656,     72,    392,     72), //左翼ボタン　OREG1
				new CRect(1656,    144,    392,     72), //左翼ボタン　OREG2
				new CRect(1656,    216,    392,     72), //左翼ボタン　OREG3
				new CRect(1656,    288,    392,     72), //左翼ボタン　OREG4
				new CRect(1024,      0,    264,     72), //BS 0
				new CRect(1024,     72,    264,     72), //BS 1
				new CRect(1024,    144,    264,     72), //BS 2
				new CRect(1024,    216,    264,     72), //BS 3
				new CRect(1024,    288,    264,     72), //BS 4
				new CRect(1024,    360,    264,     72), //BS 5
				new CRect(1024,    432,    264,     72), //BS 6
				new CRect(1024,    504,    264,     72), //BS 7
				new CRect(1024,    576,    264,     72), //BS 8
				new CRect(1024,    648,    264,     72), //BS 9
				new CRect(1024,    720,    264,     72), //BS 10
				new CRect(1456,      0,     88,     92), //バツ印　white
				new CRect(1288,      0,    168,     72), new CRect(1288,     72,    168,     72), //ゲーム、シングルプレイ
				new CRect(1288,    144,    116,     88), new CRect(1288,    232,    116,     88), //ミニバナー
				new CRect(1288,    320,     80,     56), new CRect(1288,    376,     80,     56), //小バナー　角割
				
				new CRect(1024,    952,    264,     72), new CRect(1288,    952,     72,     72), //ルール、前へ　次へ
				new CRect(1360,    952,     72,     72), new CRect(1432,    952,     72,     72), //このスーツ等　このカード等
				new CRect(1376,   2024,    616,     24), //ヘッダー
				new CRect(1656,   1920,    336,     52), new CRect(1656,   1868,    336,     52), //N1普 N1最
				new CRect(1656,   1816,    336,     52), new CRect(1656,   1764,    336,     52), //N2普
				new CRect(1656,   1712,    336,     52), new CRect(1656,   1660,    336,     52), //N3普
				new CRect(1656,   1608,    336,     52), //N4普
				new CRect(1568,   1936,     88,     88), //スパーク
				new CRect(1568,   1936,     88,     88), //NEW星マーク
				new CRect(1404,   1984,    164,     40), //QUIT縦
				new CRect(1404,   1944,    164,     40), //OFF縦
				new CRect(1444,   1904,    124,     40), //ON縦
				new CRect( 640,    512,     28,     36), new CRect( 668,    512,     28,     36), //数字 0-1
				new CRect( 696,    512,     28,     36), new CRect( 724,    512,     28,     36), //数字 2-3
				new CRect( 752,    512,     28,     36), new CRect( 780,    512,     28,     36), //数字 4-5
				new CRect( 808,    512,     28,     36), new CRect( 836,    512,     28,     36), //数字 6-7
				new CRect( 864,    512,     28,     36), new CRect( 892,    512,     28,     36), //数字 8-9
				new CRect( 920,    512,     12,     36), new CRect( 932,    512,     16,     36), //数字 :大白
				new CRect( 948,    512,     28,     36), new CRect( 976,    512,     28,     36), //数字 m s
				new CRect( 920,    533,     12,     12), //・
				new CRect( 920,    548,     56,     76), new CRect( 640,    548,     56,     76), //大数字 0-1
				new CRect( 696,    548,     56,     76), new CRect( 752,    548,     56,     76), //大数字 2-3
				new CRect( 808,    548,     56,     76), new CRect( 864,    548,     56,     76), //大数字 4-5
				new CRect( 640,    624,     56,     76), new CRect( 696,    624,     56,     76), //大数字 6-7
				new CRect( 752,    624,     56,     76), new CRect( 808,    624,     56,     76), //大数字 8-9
				new CRect( 976,    548,     28,     76), //大数字 :
				new CRect( 640,    700,     22,     28), new CRect( 662,    700,     22,     28), //小数字 0-1
				new CRect( 684,    700,     22,     28), new CRect( 706,    700,     22,     28), //小数字 2-3
				new CRect( 728,    700,     22,     28), new CRect( 750,    700,     22,     28), //小数字 4-5
				new CRect( 772,    700,     22,     28), new CRect( 794,    700,     22,     28), //小数字 6-7
				new CRect( 816,    700,     22,     28), new CRect( 838,    700,     22,     28), //小数字 8-9
				
				new CRect(1216,   1024,    576,     96), //ゲーム、オプション
				new CRect(1216,   1120,    576,    128), //フィールド背景
				new CRect(1216,   1248,    576,     96), //CPU難易度 ボタン
				new CRect( 852,   1976,    520,     72), new CRect( 852,   1892,    520,     84), //プレイモードタイトル、ネット
				new CRect( 916,   1868,    456,     24), new CRect( 988,   1808,    384,     60), //プレイモードウイング、イージー
				new CRect( 988,   1748,    384,     60), new CRect( 988,   1688,    384,     60), //ノーマル、ハード
				new CRect( 988,   1628,    384,     60), new CRect( 988,   1568,    384,     60), //vsCPU、vsPlayer
				
				new CRect(   0,   1832,    564,    216), //ロゴ
				new CRect( 640,   1504,    176,     72), //COPYRIGHT
				new CRect(   0,   1496,    556,    336), //PLAY RGU
				new CRect(   0,   1236,    380,    260), //PlayモードUI
				new CRect( 380,   1452,    160,     44), //FIELD
				new CRect( 380,   1424,    132,     28), //MYBG
				new CRect( 380,   1396,    132,     28), //CPUDIF
				new CRect( 380,   1368,    132,     28), //MODEBG
				new CRect(   0,   1188,    192,     48), new CRect(   0,   1140,    192,     48), //SPEED NAME
				new CRect( 192,   1188,    192,     48), new CRect( 192,   1140,    192,     48), //YOU PL2
				new CRect(   0,   1100,    232,     40), new CRect(   0,   1068,    232,     32), //result
				new CRect( 260,    992,    380,    148), new CRect( 412,   1140,    228,    132), //READY GO
				new CRect( 396,   596,     244,    132), new CRect( 348,   728,    292,    132), //WIN LOSS
				new CRect( 328,   860,     312,    132) //DRAW
				
		};
		// Builds each shared region once against the gparts just loaded; GpartsReg hands out these
		// same objects.
		for(int i=0;i<PTS_MAX;i++)gp_reg[i] = new TextureRegion(gparts,  grect[i].x,  grect[i].y, grect[i].w, grect[i].h);
	
		// Default card atlas, the same file name that cardReload(game, 0) would build.
		cparts = new Texture(game, "card1.png");
		
		GSOUND_PI=game.getAudio().newSound("se/pi.ogg");
		GSOUND_OKZZZ = game.getAudio().newSound("se/ok1.ogg");
		GSOUND_OKY = game.getAudio().newSound("se/ok2.ogg");
		GSOUND_OKN = game.getAudio().newSound("se/ok3.ogg");
		GSOUND_BACK = game.getAudio().newSound("se/back.ogg");
		GSOUND_GEND = game.getAudio().newSound("se/result_end.ogg");
		GSOUND_CSELE = game.getAudio().newSound("se/card_select.ogg");
		GSOUND_C_NOSELE = game.getAudio().newSound("se/card_notselect.ogg");
		GSOUND_CREL = game.getAudio().newSound("se/card_release.ogg");
		GSOUND_CARDP = game.getAudio().newSound("se/card_move.ogg");
		// RKLib's own loaders run last, after all local textures and sounds exist.
		RKLib.rkAppLoad(game);
		RKLib.serverRKLoad(game);
		
	}

	/**
	 * Re-creates texture data on the existing objects. Before load has run, only disppts is
	 * reloaded; afterwards the cover, parts, rule and card textures and RKLib's data are reloaded
	 * instead.
	 */
	public static void reload() {
		if (Assets.firstload == false) {
			disppts.reload();
		} else {
			cover_parts.reload();
			
			gparts.reload();
			tutopts.reload();
			cparts.reload();
			RKLib.rkAppReload();
			RKLib.serverRKReload();
		}
	}
	
	/**
	 * Returns a new region over the top-left 1024x1024 of the rule texture on every call.
	 */
	public static TextureRegion tutoReg(){ return new TextureRegion(tutopts,  0,  0,1024,1024);  }
	
	/**
	 * Builds a fresh region on each call from whatever cparts currently holds, so it follows
	 * cardReload. An index below 0, or at or past 58, falls back to 0, the first spade cell.
	 */
	public static TextureRegion cardReg(int no){
		if(no<0 || no>=PTC_MAX) no = 0;
		return new TextureRegion(cparts,  crect[no].x,  crect[no].y, crect[no].w, crect[no].h); 
	}
	
	/**
	 * Swaps the card atlas to card(cno+1).png when cno differs from the last one loaded, e.g. cno
	 * 2 loads card3.png. The old texture is disposed unless cno is -1, which names card0.png.
	 * Since card_lno starts at -1, a first call with -1 does nothing, and a first call with 0
	 * disposes and reloads card1.png.
	 */
	public static void cardReload(GLGame game, int cno){
		if(card_lno != cno){
			if(cno!=-1) 
			cparts.dispose(); 
			card_lno = cno;
			RKLib.Log("card" + (cno + 1) + ".png");
			cparts = new Texture(game, "card" + (cno + 1) + ".png");
		}
	}
	
	/**
	 * Returns the shared region built in load, so the result is null before load; out-of-range
	 * indices fall back to 0, PTS_BGU.
	 */
	public static TextureRegion GpartsReg(int no){
		if(no<0 || no>=PTS_MAX) no = 0;
		return gp_reg[no]; 
	}
	
	/**
	 * Plays only while sound is enabled, at the SE setting divided by five: a setting of 5 gives
	 * volume 1.0, and 3 gives 0.6.
	 */
	public static void playSound(Sound sound) {
		if (Settings.soundEnabled ) 
			sound.play(Settings.getOther(Settings.OTHERD_SE) / 5.0f);
	}

	public static void playMusic(int mno) {
		
	}
	public static void chgVolMusic() {
		
	}
	public static void resumeMusic() {
		
	}
	public static void stopMusic() {
		
	}
	public static void pauseMusic() {
		
	}
}
