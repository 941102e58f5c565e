/*
 * Lets the user review a player's game entries and club before leaving, and also holds a
 * standalone AES-128 block cipher inside the club row holder. onCreate connects two ListViews to
 * adapters over shared lists. onResume replaces those lists from the session's current player,
 * notifies the adapters, then sets each ListView's height to the sum of its rows. Back and the
 * toolbar home button both go through finishOrWarn, which finishes with RESULT_OK only when the
 * session's init-mode player has game entries and otherwise shows a confirmation dialog. The
 * cipher's encrypt writes shared static fields (round count, key schedule) that its block helpers
 * read, so it must run before them.
 */
package com.ralnevio.ui.egame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.R;
import com.ralnevio.platform.mode.EgmInitMode;
import com.ralnevio.platform.mode.EgmNetClub;
import com.ralnevio.platform.mode.EgmPlayInfo;
import com.ralnevio.platform.mode.EgmPlayer;

import java.util.ArrayList;
import java.util.List;

import unnamed.AesRcon;
import unnamed.AesSBox;
import unnamed.EditPlayerCancelListener;
import unnamed.EditPlayerConfirmListener;
import unnamed.PicassoManager;
import unnamed.RequestCodes;
import unnamed.SessionManager;

public class EgameEditPlayerActivity extends BaseActivity implements View.OnClickListener {
	
	// 添加俱乐部
	private LinearLayout addClubLayout;
	// 配置游戏
	private LinearLayout configGameLayout;
	private ListView playInfoList;
	private EgameEditPlayerActivity activity;
	/**
	 * Starts empty and is replaced in onResume by the current player's list, which is also handed
	 * to the adapter, so both then point at the same list.
	 */
	private List<EgmPlayInfo> playInfos = new ArrayList();
	private PlayInfoAdapter playInfoAdapter;
	private ClubAdapter clubAdapter;
	private ListView clubList;

	/**
	 * Raw list holding at most one EgmNetClub, because onResume clears it before adding the
	 * player's club; the same instance is shared with clubAdapter.
	 */
	private ArrayList clubs = new ArrayList();
	
	final class PlayInfoAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		List<EgmPlayInfo> infos;
		/**
		 * Reassigned on every getView call, so it only refers to the row being bound at that
		 * moment.
		 */
		private PlayInfoViewHolder holder=null;
		private Context context;
		
        public PlayInfoAdapter(Context context, List<EgmPlayInfo> players) {
            this.inflater = LayoutInflater.from(context);
            this.context = context; 
            this.infos = players;
        }
		
		@Override
		public int getCount() {
			if(infos==null) return 0;
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			EgmPlayInfo player = infos.get(position);
			// A row is inflated and its views cached in the tag only when ListView offers no
			// recycled view; recycled rows reuse the cached holder.
			if(view == null){
				holder = new PlayInfoViewHolder();
				view = inflater.inflate(R.layout.item_player_game, null);
				holder.logoView = (ImageView) view.findViewById(R.id.player_game_logo);
				holder.nameView = (TextView) view.findViewById(R.id.player_game_name);
				holder.infoView = (TextView) view.findViewById(R.id.player_game_info);
				view.setTag(holder);
			}else{
				holder=(PlayInfoViewHolder) view.getTag();
			}
			// Any exception while loading the logo is swallowed, so a recycled row may keep its
			// previous image.
			try {
				PicassoManager loader = PicassoManager.getInstance(context);
				String bucket = "egmBucket";
				loader.loadImage(bucket, player.getEgmMode().getGmLogo(), loader.thumbSize).into(holder.logoView);
			} catch (Exception e) {
			}
			
			// Example: gid 7, addr "Zone A", score 1200, empty area, grade "Gold" gives "7 Zone A
			// 1200 Gold"; a score of zero or less and an empty area or grade are left out.
			String info = player.getGid() +" "+ player.getAddr();
			if(player.getScore() > 0){
				info = info + " " + player.getScore();
			}
			if(!TextUtils.isEmpty(player.getArea())){
				info = info + " " + player.getArea();
			}
			if(!TextUtils.isEmpty(player.getGrade())){
				info = info + " " + player.getGrade();
			}
			holder.nameView.setText(player.getEgmMode().getGmName());
			holder.infoView.setText(info);
			return view;
		}
		
		public final class PlayInfoViewHolder{
			ImageView logoView;
			TextView nameView;
			TextView infoView;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated by hand so the toolbar and lists can be looked up on the returned
		// root view.
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.activity_egame_edit_player, null);
		setContentView(contentView);
		activity = this;
		
		Toolbar toolbar = (Toolbar)contentView.findViewById(R.id.main_toolbar);
		// 隐藏Toolbar默认标题,使用自定义标题视图
		toolbar.setTitle("");
		((TextView)contentView.findViewById(R.id.main_toolbar_title)).setText("添加玩家信息");
		setToolbar(toolbar);

        getTitleBar().setup();
		addClubLayout = (LinearLayout) contentView.findViewById(R.id.egame_player_add_club);
		configGameLayout = (LinearLayout) contentView.findViewById(R.id.egame_player_config_game);
		playInfoList = (ListView) contentView.findViewById(R.id.egame_edit_player_games);
		clubList = (ListView) contentView.findViewById(R.id.egame_edit_player_clubs);

		// Both adapters start on the empty lists; onResume swaps in the session data.
		playInfoAdapter = new PlayInfoAdapter(activity, playInfos);
		clubAdapter = new ClubAdapter(activity, clubs);
		playInfoList.setAdapter(playInfoAdapter);
		clubList.setAdapter(clubAdapter);
		configGameLayout.setOnClickListener(this);
		addClubLayout.setOnClickListener(this);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home goes through the same check as Back; super is still called and its result is
			// returned.
			finishOrWarn();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void finishOrWarn() {
		// Reads SessionManager's initMode player rather than currentPlayer(); a null initMode or
		// player leaves playInfos null and leads to the dialog.
		List<EgmPlayInfo> playInfos = null;
		EgmInitMode egmInitMode = SessionManager.getInstance().initMode;
		if(egmInitMode!=null&&egmInitMode.getPlayer()!=null){
				playInfos = SessionManager.getInstance().initMode.getPlayer().getPlayInfos();
		}
		// With no game entries the dialog cannot be dismissed by tapping outside, so the user must
		// pick confirm or cancel; the listeners receive this activity.
		if (playInfos == null || playInfos.size() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setCancelable(false);
			builder.setTitle(builder.getContext().getText(R.string.chance_editBusinessTitle));
			builder.setMessage(builder.getContext().getText(R.string.chance_noUserConfig));
			EditPlayerConfirmListener confirmListener = new EditPlayerConfirmListener(this);
			builder.setPositiveButton(builder.getContext().getText(R.string.chance_comfirmBtnText), confirmListener);
			EditPlayerCancelListener cancelListener = new EditPlayerCancelListener(this);
			builder.setNegativeButton(builder.getContext().getText(R.string.chance_cancelBtnText), cancelListener);
			builder.create().show();
		}else{
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 处理返回键
		case KeyEvent.KEYCODE_BACK:
			finishOrWarn();
			// Returning true consumes Back, so the system's default finish does not run and
			// finishOrWarn decides.
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// With no current player, both lists keep whatever they showed before.
		EgmPlayer player = SessionManager.getInstance().currentPlayer();
		if (player != null) {
			playInfos = player.getPlayInfos();
			if (playInfos != null) {
				playInfoAdapter.infos = playInfos;
				playInfoAdapter.notifyDataSetChanged();
			}
			EgmNetClub egmNetClub = player.getClub();
			if (egmNetClub != null) {
				// Cleared first so repeated resumes show one club rather than a growing list.
				clubs.clear();
				clubs.add(egmNetClub);
				clubAdapter.clubs = clubs;
				clubAdapter.notifyDataSetChanged();
			}
		}
		// Runs even when no player is found, so heights always match the lists' current rows.
		fitListHeight(clubList);
		fitListHeight(playInfoList);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.egame_player_add_club:
			// the add-club screen is not in the app: no screen to start
			break;
		case R.id.egame_player_config_game:
			// the config-game screen is not in the app: no screen to start
			break;
		default:
			break;
		}
	}

	private static void fitListHeight(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {

			// A fresh row is built for each position, and measure(0, 0) passes UNSPECIFIED specs
			// so each row reports its natural height.
			View v = adapter.getView(i, null, list);
			v.measure(0, 0);
			int hei = v.getMeasuredHeight();
			height += hei;
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		// Example: 3 rows of 60 px with a 2 px divider give 180 + 2 × 2 = 184; an empty adapter
		// gives 0, and Math.max keeps the divider term from going negative.
		params.height = height
				+ (list.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
		list.setLayoutParams(params);
	}

	public final class ClubAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
	    ArrayList clubs;
		private ClubViewHolder holder=null;
		private Context context;
		
        public ClubAdapter(Context context, List<EgmNetClub> clubs) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            // The passed list is cast to ArrayList, so callers must pass an ArrayList; here it is
            // the activity's clubs list.
            this.clubs = (ArrayList) clubs;
        }
		
		@Override
		public int getCount() {
			if(clubs==null) return 0;
			return clubs.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			EgmNetClub club = (EgmNetClub) clubs.get(position);
			if(view == null){
				holder = new ClubViewHolder();
				view = inflater.inflate(R.layout.item_player_club, null);
				holder.nameText = (TextView) view.findViewById(R.id.player_club_name);
				holder.addrText = (TextView) view.findViewById(R.id.player_club_addr);
				view.setTag(holder);
			}else{
				holder=(ClubViewHolder) view.getTag();
			}
			holder.nameText.setText(club.getName());
			holder.addrText.setText(club.getAddr());
			return view;
		}
		
		public final class ClubViewHolder{
			/**
			 * Set by encrypt to 10 rounds, 4 columns, 4 key words and a 44-word schedule of 4-byte
			 * rows; the block helpers depend on these being set first.
			 */
			private static int rounds;
			private static byte[][] roundKeys;
			private static int blockColumns;
			private static int keyWords;
			TextView nameText;
			TextView addrText;

			// 对一个字的每个字节做 S 盒替换
			private static byte[] subWord(byte[] word) {
				byte[] result = new byte[4];
				for (int i = 0; i < 4; i++) {
					result[i] = (byte) AesSBox.table[word[i] & 0xff];
				}
				return result;
			}

			/**
			 * XORs column c with schedule word blockColumns × round + c, so round 0 uses words 0
			 * to 3 and round 10 uses words 40 to 43; it returns a new array and leaves state
			 * untouched.
			 */
			private static byte[][] addRoundKey(byte[][] state, byte[][] keys, int round) {
				byte[][] result = new byte[state.length][state[0].length];
				for (int c = 0; c < blockColumns; c++) {
					for (int r = 0; r < 4; r++) {
						result[r][c] = (byte) (state[r][c] ^ keys[blockColumns * round + c][r]);
					}
				}
				return result;
			}

			private static byte[][] subBytes(byte[][] state) {
				byte[][] result = new byte[state.length][state[0].length];
				for (int r = 0; r < 4; r++) {
					for (int c = 0; c < blockColumns; c++) {
						result[r][c] = (byte) AesSBox.table[state[r][c] & 0xff];
					}
				}
				return result;
			}

			/**
			 * Rotates row r left by r places in place and returns the same array, leaving row 0 as
			 * is; the temporary row has 4 slots, so blockColumns must not exceed 4.
			 */
			private static byte[][] shiftRows(byte[][] state) {
				byte[] row = new byte[4];
				for (int r = 1; r < 4; r++) {
					for (int c = 0; c < blockColumns; c++) {
						row[c] = state[r][(c + r) % blockColumns];
					}
					for (int c = 0; c < blockColumns; c++) {
						state[r][c] = row[c];
					}
				}
				return state;
			}

			// GF(2^8) 上的乘法
			private static byte multiply(byte a, byte b) {
				byte product = 0;
				// Shift-and-add: each set bit of a adds the current b, and b doubles each step;
				// the logical shift (a & 0xff) >> 1 ends the loop within 8 steps even for negative
				// bytes.
				for (; a != 0; a = (byte) ((a & 0xff) >> 1)) {
					if ((a & 1) != 0) {
						product ^= b;
					}
					byte highBit = (byte) (b & 0x80);
					b <<= 1;
					// When doubling pushes a bit out of the byte, XOR with 0x1b folds it back into
					// the field; for example multiply(2, 0x80) gives 0x1b.
					if (highBit != 0) {
						b ^= 0x1b;
					}
				}
				return product;
			}

			private static byte[] encryptBlock(byte[] block) {
				byte[] output = new byte[block.length];
				byte[][] state = new byte[4][blockColumns];
				for (int i = 0; i < block.length; i++) {
					// Loads column by column: state[r][c] = block[4c + r], so block[4] lands in
					// state[0][1].
					state[i / 4][i % 4] = block[(i % 4 << 2) + i / 4];
				}
				byte[][] current = addRoundKey(state, roundKeys, 0);
				// Rounds 1 to 9 do substitution, row shift, column mixing and key addition; the
				// final round after the loop skips the mixing.
				for (int round = 1; round < rounds; round++) {
					byte[][] mixed = shiftRows(subBytes(current));
					int[] column = new int[4];
					for (int c = 0; c < 4; c++) {
						// Each output byte is a GF(2^8) sum with factors 2, 3, 1, 1 rotated per
						// row; the bytes are XORed as ints, and the cast back to byte keeps the
						// low 8 bits.
						column[0] = multiply((byte) 2, mixed[0][c]) ^ multiply((byte) 3, mixed[1][c]) ^ mixed[2][c] ^ mixed[3][c];
						column[1] = mixed[0][c] ^ multiply((byte) 2, mixed[1][c]) ^ multiply((byte) 3, mixed[2][c]) ^ mixed[3][c];
						column[2] = mixed[0][c] ^ mixed[1][c] ^ multiply((byte) 2, mixed[2][c]) ^ multiply((byte) 3, mixed[3][c]);
						column[3] = multiply((byte) 3, mixed[0][c]) ^ mixed[1][c] ^ mixed[2][c] ^ multiply((byte) 2, mixed[3][c]);
						for (int r = 0; r < 4; r++) {
							mixed[r][c] = (byte) column[r];
						}
					}
					current = addRoundKey(mixed, roundKeys, round);
				}
				byte[][] last = addRoundKey(shiftRows(subBytes(current)), roundKeys, rounds);
				for (int i = 0; i < output.length; i++) {
					// Writes back in the same column order used on load.
					output[(i % 4 << 2) + i / 4] = last[i / 4][i % 4];
				}
				return output;
			}

			// AES-128 逐块加密,末尾以 0x80 开头补齐到 16 字节的整数倍
			public static byte[] encrypt(byte[] data, byte[] key) {
				blockColumns = 4;
				keyWords = 4;
				rounds = 10;
				// Padding always adds 1 to 16 bytes: 20 bytes get 12 (total 32), and 16 bytes get
				// a full extra block of 16 (total 32).
				int padLength = 16 - data.length % 16;
				byte[] padding = new byte[padLength];
				padding[0] = -128;
				for (int i = 1; i < padLength; i++) {
					padding[i] = 0;
				}
				byte[] output = new byte[data.length + padLength];
				byte[] block = new byte[16];
				byte[][] schedule = new byte[blockColumns * (rounds + 1)][4];
				// The first 4 schedule words are the key bytes in order, so key must hold at least
				// 16 bytes.
				for (int i = 0; i < keyWords; i++) {
					schedule[i][0] = key[i << 2];
					schedule[i][1] = key[(i << 2) + 1];
					schedule[i][2] = key[(i << 2) + 2];
					schedule[i][3] = key[(i << 2) + 3];
				}
				for (int i = keyWords; i < blockColumns * (rounds + 1); i++) {
					byte[] temp = new byte[4];
					for (int j = 0; j < 4; j++) {
						temp[j] = schedule[i - 1][j];
					}
					// Every 4th word rotates the previous word, substitutes its bytes and XORs the
					// first byte with the round constant for i / 4; each word is then the previous
					// word XORed with the one 4 before.
					if (i % keyWords == 0) {
						temp = subWord(new byte[]{temp[1], temp[2], temp[3], temp[0]});
						temp[0] ^= AesRcon.table[i / keyWords] & 0xff;
					} else if (keyWords > 6 && i % keyWords == 4) {
						temp = subWord(temp);
					}
					byte[] previous = schedule[i - keyWords];
					byte[] word = new byte[previous.length];
					for (int j = 0; j < previous.length; j++) {
						word[j] = (byte) (previous[j] ^ temp[j]);
					}
					schedule[i] = word;
				}
				roundKeys = schedule;
				int padIndex = 0;
				int i;
				// When i reaches a multiple of 16, the full buffer is encrypted and stored at i -
				// 16; encryptBlock returns a new array, which then serves as the buffer and is
				// fully overwritten by the next 16 bytes.
				for (i = 0; i < data.length + padLength; i++) {
					if (i > 0 && i % 16 == 0) {
						block = encryptBlock(block);
						System.arraycopy(block, 0, output, i - 16, block.length);
					}
					if (i < data.length) {
						block[i % 16] = data[i];
					} else {
						block[i % 16] = padding[padIndex % 16];
						padIndex++;
					}
				}
				// After the loop i equals the output length, so the last block fills the final 16
				// bytes, which for 20 input bytes is output[16..31].
				if (block.length == 16) {
					byte[] last = encryptBlock(block);
					System.arraycopy(last, 0, output, i - 16, last.length);
				}
				return output;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results reach the request-code checks, and neither branch acts; onResume runs
		// after this on return and reloads the lists from the session.
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==RequestCodes.CONFIG_GAME){
			}else if (requestCode==RequestCodes.ADD_CLUB) {
				
			}
		}
	}
}
