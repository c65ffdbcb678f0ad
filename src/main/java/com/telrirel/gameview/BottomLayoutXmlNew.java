/*
 * Builds the panel below the game board from a layout resource chosen by the skin, and keeps
 * references to its text views, images and two image buttons. The constructor sets the background
 * and fills the level and size fields. It then wires the new-game and go-back buttons to the
 * static game controller. Later calls update the same views: the user's name, record and points,
 * the win backgrounds that also blank every text field, and how visible the go-back button looks,
 * set through its image alpha. Colors and images are read from the SkinFactory singleton on every
 * update rather than cached here.
 */
package com.telrirel.gameview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirel.controller.GameController;
import com.telrirel.helper.NewGameCommand;
import com.telrirel.main.R;
import com.telrirel.skinfactory.SkinFactory;
import com.telrirel.users.User;
import com.telrirel.users.UserStorsge;

public class BottomLayoutXmlNew extends LinearLayout {

	LayoutInflater inflater;
	LinearLayout rootLayout;
	View v;
	private Context context;
	private TextView userStatus;
	private ImageView userFigure;
	private TextView gameLevelTxtView;
	private TextView fieldSizeTxtView;
	private ImageView gameInfoImage;
	private TextView gameInfoText;
	private TextView userBestResult;

	private TextView scorePrefix;
	private TextView gameLevelTxtPrefix;
	private TextView fieldSizeTxtPrefix;
	private TextView bestResultPrefix;
	private TextView userName;

	private ImageButton newGameButton;
	private ImageButton goBackButton;
	private int goBackPressedCounter = 0;
	private AnimationDrawable frameAnimation;
	LinearLayout relativeLayout;
	LinearLayout bottomRelativeLayout;
	LinearLayout buttonsLayout;
	LinearLayout textFieldLayout;
	private LinearLayout bottomAria;

	public BottomLayoutXmlNew(Context context, String gameLevel,
			int fieldSize, LinearLayout rootLayout) {
		super(context);
		this.rootLayout = rootLayout;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because inflate is given a non-null root, it attaches the skin layout to rootLayout and
		// returns rootLayout itself. So v is the caller's root, and every later findViewById
		// searches everything under it.
		v = inflater.inflate(SkinFactory.getSkinFactory().getBottomLayout(),
				rootLayout);
		
		// The cast holds because v is the LinearLayout passed in as rootLayout, so getBottomLayout
		// returns that same root.
		this.bottomAria = (LinearLayout) this.v;
		setImageWsTextFields(gameLevel, fieldSize);
		// buttonsLayout is assigned only inside addButtons, so setUserStatusTxtView works only
		// once the constructor has finished.
		addButtons();
	}

	/**
	 * When the skin reports an animated background, that resource must be an animation-list, or
	 * the cast to AnimationDrawable fails. start() then runs its frames.
	 */
	private void setBottomLayoutBackground() {
		this.bottomRelativeLayout = v
				.findViewById(R.id.bottomRelativeLayout);
		this.bottomRelativeLayout.setBackgroundResource(SkinFactory
				.getSkinFactory().getBottomBackgraundId());
		if (SkinFactory.getSkinFactory().isBottomBackgroundAnimated()) {
			this.frameAnimation = (AnimationDrawable) this.bottomRelativeLayout
					.getBackground();
			frameAnimation.start();
		}
	}

	private void setImageWsTextFields(String gameLevel, int fieldSize) {
		// This must run first because it assigns bottomRelativeLayout, which the win methods and
		// initTextFieldLayOut later use without a null check.
		setBottomLayoutBackground();
		this.relativeLayout = v
				.findViewById(R.id.bottomRelativeLayout);
		userStatus = v.findViewById(R.id.userStatus);

		userName = v.findViewById(R.id.userName);
		userBestResult = v.findViewById(R.id.userBestResult);
		userFigure = v.findViewById(R.id.userFigure);

		gameInfoImage = v.findViewById(R.id.gameInfoImage);
		scorePrefix = v.findViewById(R.id.scorePrefix);
		bestResultPrefix = v.findViewById(R.id.userBestResultPrefix);
		gameLevelTxtPrefix = v
				.findViewById(R.id.gameLevelTxtPrefix);
		fieldSizeTxtPrefix = v.findViewById(R.id.fieldSizeTxtPrefix);

		gameLevelTxtView = v.findViewById(R.id.gameLevelTxtView);
		fieldSizeTxtView = v.findViewById(R.id.fieldSizeTxtView);
		gameInfoText = v.findViewById(R.id.gameInfoText);
		// Comes last because it writes into gameInfoImage, gameInfoText and the level and size
		// views looked up just above.
		setGameInfoFields(gameLevel, fieldSize);

	}

	public void setUserStatusTxtView(String status) {
		// Passing 0 for all four sides removes any compound drawables, leaving only the status
		// text.
		userStatus
				.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
		
		userStatus.setText(status);
		userStatus.setTextColor(getResources().getColor(
				SkinFactory.getSkinFactory().getTexColor()));

		userStatus.invalidate();
		
		// buttonsLayout is only set by addButtons, so this needs a fully constructed panel.
		this.buttonsLayout.invalidate();
	}

	private void setImageWithoutTextFields() {
		this.textFieldLayout = v
				.findViewById(R.id.textFieldLayout);
		this.textFieldLayout.setBackgroundResource(SkinFactory
				.getSkinFactory().getBottomBackgraundId());
		this.relativeLayout = v
				.findViewById(R.id.bottomRelativeLayout);
	}

	private void addButtons() {
		this.buttonsLayout = v.findViewById(R.id.buttonsLayout);
		this.newGameButton = v.findViewById(R.id.new_game_btn);
		this.newGameButton.setImageResource(SkinFactory.getSkinFactory()
				.getNewGameBtnImageId());
		this.newGameButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The panel only hands a NewGameCommand to the controller; resetting the board is
				// left to that command.
				GameController.controller.doCommand(
						new NewGameCommand(GameController.controller));
			}
		});

		goBackPressedCounter = 0;
		this.goBackButton = v.findViewById(R.id.go_back_btn);
		this.goBackButton.setImageResource(SkinFactory.getSkinFactory()
				.getGoBackBtnImageId());

		this.goBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In a net game a go-back tap is ignored while it is not the first player's turn;
				// in any other case it goes to goBackFromButton.
				if (GameController.controller.isNetGame() && !GameController.controller.isFirstPlayerTern()){
					return;					
				}
				GameController.controller.goBackFromButton();
			}
		});

	}

	public LinearLayout getBottomLayout() {
		return this.bottomAria;
	}

	private void setButtonVisible(ImageButton btn) {
		// 255 is fully opaque.
		btn.setImageAlpha(255);
	}

	private void setButtonInVisible(ImageButton btn) {
		// 8 out of 255 leaves the image almost transparent, but the button still receives clicks
		// and its listener still runs.
		btn.setImageAlpha(8);
	}

	public void setFieldSizeTxtView(int fieldSize) {
		// For example, a fieldSize of 15 shows as "(15x15)".
		this.fieldSizeTxtView.setText("(" + fieldSize + "x" + fieldSize + ")");
		this.setTextSizeFont(this.fieldSizeTxtView);
		this.fieldSizeTxtView.setTextColor(getResources().getColor(
				SkinFactory.getSkinFactory().getTexColor()));
		this.fieldSizeTxtPrefix.setText(context.getString(R.string.size));
		this.fieldSizeTxtPrefix.setTextColor(getResources().getColor(
				SkinFactory.getSkinFactory().getTitlesPrefixColllor()));

	}

	/**
	 * A null fieldSize or gameLevel leaves that field as it was, so a caller can refresh only one
	 * of them; the image and the game word are always reset.
	 */
	public void setGameInfoFields(String gameLevel, Integer fieldSize) {

		gameInfoImage
		.setImageDrawable(getResources().getDrawable(
				SkinFactory.getSkinFactory()
				.getGameInfoImage()));
		gameInfoText.setText(context.getString(R.string.game_word) + " ");
		gameInfoText.setTextColor(getResources().getColor(
				SkinFactory.getSkinFactory().getTexColor()));

		if (fieldSize != null) {
			setFieldSizeTxtView(fieldSize);
		}

		if (gameLevel != null) {
			setGameLevelTxtView(gameLevel);
		}


	}

	public void setGameLevelTxtView(String gameLevelString) {
		this.gameLevelTxtView.setText(gameLevelString);
		this.setTextSizeFont(this.gameLevelTxtView);
		this.gameLevelTxtView.setTextColor(getResources().getColor(
				SkinFactory.getSkinFactory().getTexColor()));
		this.gameLevelTxtPrefix.setText(context
				.getString(R.string.level_word));
		this.gameLevelTxtPrefix.setTextColor(getResources().getColor(
				SkinFactory.getSkinFactory().getTitlesPrefixColllor()));
		this.gameLevelTxtView.invalidate();

	}

	/**
	 * The win background replaces the default, possibly animated, one until initTextFieldLayOut
	 * restores it. Every text field and both images are blanked.
	 */
	public void setUserStatusTxtViewPlayerWin() {
		this.bottomRelativeLayout.setBackgroundResource(SkinFactory
				.getSkinFactory().getBottomBackgraundPlayerWinId());
		this.hideTextFields();

	}

	public void setUserStatusTxtViewAndroidWin() {
		this.hideTextFields();
		this.bottomRelativeLayout.setBackgroundResource(SkinFactory
				.getSkinFactory().getBottomBackgraundAndroidWinId());
	}

	/**
	 * Empty strings clear the text views, and resource 0 leaves each ImageView with no drawable;
	 * the two buttons are left as they are.
	 */
	public void hideTextFields() {
		this.gameLevelTxtView.setText("");
		this.fieldSizeTxtView.setText("");
		this.userStatus.setText("");
		this.userName.setText("");
		this.scorePrefix.setText("");
		this.userBestResult.setText("");
		this.bestResultPrefix.setText("");
		this.gameLevelTxtPrefix.setText("");
		this.fieldSizeTxtPrefix.setText("");
		this.gameInfoText.setText("");
		this.userFigure.setImageResource(0);
		this.gameInfoImage.setImageResource(0);

	}

	/**
	 * Restores the default background after a win image has replaced it. An animated skin gets its
	 * AnimationDrawable started again; otherwise the layout is only invalidated to redraw.
	 */
	public void initTextFieldLayOut() {
		this.bottomRelativeLayout.setBackgroundResource(SkinFactory
				.getSkinFactory().getBottomBackgraundId());
		if (SkinFactory.getSkinFactory().isBottomBackgroundAnimated()) {
			frameAnimation = (AnimationDrawable) this.bottomRelativeLayout
					.getBackground();
			frameAnimation.start();
		} else {
			this.bottomRelativeLayout.invalidate();
		}

	}

	public void setGoBackButtonBtnVisible() {
		setButtonVisible(this.goBackButton);
		this.goBackPressedCounter = 0;

	}

	public void setGoBackButtonBtnInvisible() {
		setButtonInVisible(this.goBackButton);
		this.goBackPressedCounter = 0;
	}

	/**
	 * userStatus doubles as the score value here, the same view that setUserStatusTxtView writes
	 * status text into.
	 */
	public void setUserFields(User playingUser) {
		this.userName.setText(playingUser.getName());
		this.userName.setTextColor(getResources().getColor(
				SkinFactory.getSkinFactory().getTexColor()));

		this.userBestResult.setText(String.valueOf(playingUser.getRecord()));
		this.setTextSizeFont(this.userBestResult);
		this.userBestResult.setTextColor(getResources().getColor(
				SkinFactory.getSkinFactory().getTexColor()));

		this.bestResultPrefix.setText(context
				.getString(R.string.best_result_word));
		this.bestResultPrefix.setTextColor(getResources().getColor(
				SkinFactory.getSkinFactory().getTitlesPrefixColllor()));

		this.userStatus.setText(String.valueOf(playingUser.getPoints()));
		this.setTextSizeFont(this.userStatus);
		this.userStatus.setTextColor(getResources().getColor(
				SkinFactory.getSkinFactory().getTexColor()));

		this.scorePrefix.setText(context.getString(R.string.score_word));
		this.scorePrefix.setTextColor(getResources().getColor(
				SkinFactory.getSkinFactory().getTitlesPrefixColllor()));

		// The figure comes from the user read again through UserStorsge, not from playingUser.
		// When Android plays zero the player is shown the X image, and otherwise the zero image.
		if (UserStorsge.getPlayingUser(context).isAndroidPlaysZero()){
			this.userFigure
			.setImageDrawable(getResources().getDrawable(
					 SkinFactory.getSkinFactory().getXCellId()));
		}
		else{
			this.userFigure
			.setImageDrawable(getResources().getDrawable(
					SkinFactory.getSkinFactory().getZeroCellId()));
		}

	}

	private void setTextSizeFont(TextView txtView) {
		// The float overload takes the size in scaled pixels, so 15 follows the user's font scale.
		txtView.setTextSize(15);
		txtView.setGravity(Gravity.CENTER);
	}

}
