package com.sellerix.sdk;

public final class R {

	public static final class layout {
		public static final int payment_page = 2130968762;
		public static final int mk_activity_payment_options = 2130968710;
		public static final int mk_activity_get_userdetails = 2130968709;
		public static final int mk_fragment_saved_cards = 2130968718;
		public static final int mk_header = 2130968719;
		public static final int mk_card_layout = 2130968711;
		public static final int mk_frag_wallet_subscription = 2130968717;
		public static final int mk_frag_debit_cards = 2130968713;
		public static final int mk_frag_add_money_payment_opt = 2130968712;
		public static final int mk_subs_details = 2130968723;
		public static final int mk_frag_wallet_debit_confirmation = 2130968716;
		public static final int mk_layout_otp_waiting = 2130968722;
		public static final int mk_frag_otplogin = 2130968715;
		public static final int mk_layout_cvv = 2130968721;
		public static final int mk_layout_couponcode = 2130968720;
		public static final int mk_frag_netbanking = 2130968714;
	}

	public static final class id {
		public static final int textView2 = 2131755198;
		public static final int errorVMonth = 2131755446;
		public static final int cbSaveCardDetails = 2131755452;
		public static final int editText_cvv = 2131755450;
		public static final int text_maestro_note = 2131755442;
		public static final int button_savedcard_pay = 2131755487;
		public static final int mk_header_flipper = 2131755476;
		public static final int header_text = 2131755478;
		public static final int spinner_month = 2131755445;
		public static final int sbsInnerContainer = 2131755490;
		public static final int LoginButton = 2131755463;
		public static final int orderValueText = 2131755469;
		public static final int card_types = 2131755433;
		public static final int list_debitcards = 2131755458;
		public static final int cardPay = 2131755453;
		public static final int layout_promo_parent = 2131755471;
		public static final int payment_frame = 2131755610;
		public static final int layout_promo_result_desc = 2131755483;
		public static final int amount = 2131755432;
		public static final int merchant = 2131755461;
		public static final int btnOtherPayOpt = 2131755456;
		public static final int new_po_container = 2131755428;
		public static final int imageView_diners = 2131755436;
		public static final int spinner_netBanking = 2131755459;
		public static final int label_bank = 2131755457;
		public static final int spinner_year = 2131755447;
		public static final int layout_saved_cards = 2131755474;
		public static final int layout_expiry1 = 2131755444;
		public static final int walletUsr = 2131755465;
		public static final int cvvHelp = 2131755449;
		public static final int editPhone = 2131755426;
		public static final int walletTopupSuccess = 2131755466;
		public static final int btnGetDetailsOk = 2131755427;
		public static final int name_on_card = 2131755451;
		public static final int checkbox_promocode = 2131755472;
		public static final int imageView1 = 2131755454;
		public static final int editText_promo = 2131755481;
		public static final int ResendOtpButton = 2131755464;
		public static final int waitingOtpText = 2131755489;
		public static final int txt_promo_result_desc = 2131755485;
		public static final int subsDivView = 2131755495;
		public static final int btnContinueWithNewCard = 2131755475;
		public static final int icon_promo_result_desc = 2131755484;
		public static final int subsDates = 2131755496;
		public static final int header = 2131755360;
		public static final int otpMsg = 2131755462;
		public static final int editEmail = 2131755425;
		public static final int imageView_rupay = 2131755439;
		public static final int errorVYear = 2131755448;
		public static final int card_number = 2131755441;
		public static final int subsDetails = 2131755430;
		public static final int imageView_master = 2131755435;
		public static final int textView6 = 2131755455;
		public static final int layout_expiry = 2131755443;
		public static final int subsToggleBtn = 2131755499;
		public static final int imageView_discover = 2131755437;
		public static final int txtMerchantName = 2131755491;
		public static final int imageView_maestro = 2131755438;
		public static final int txtSubscriptionFrequency = 2131755494;
		public static final int container_pg = 2131755429;
		public static final int container_pg1 = 2131755431;
		public static final int imageViewAddCard = 2131755479;
		public static final int walletPayAmt = 2131755470;
		public static final int walletBalAmt = 2131755468;
		public static final int layout_cvv_block = 2131755486;
		public static final int imageView_amex = 2131755440;
		public static final int header_id = 2131755424;
		public static final int waitingOtpProgressBar = 2131755488;
		public static final int otp = 2131755264;
		public static final int btn_apply_promo = 2131755482;
		public static final int imageViewMenu = 2131755477;
		public static final int txtProductName = 2131755493;
		public static final int layout_promo = 2131755480;
		public static final int confPay = 2131755473;
		public static final int btnNetbankingContinue = 2131755460;
		public static final int txtSubscriptionAmount = 2131755492;
		public static final int walletBalTxt = 2131755467;
		public static final int txtEndDate = 2131755498;
		public static final int imageView_visa = 2131755434;
		public static final int txtStartDate = 2131755497;
	}

	public static final class raw {
		public static final int bank_mapping = 2131230720;
	}

	public static final class drawable {
		public static final int mk_pg_border = 2130837845;
		public static final int mk_sel_btn_bottom = 2130837851;
		public static final int mk_sel_btn_top = 2130837854;
		public static final int mk_btn_src_netbanking = 2130837818;

		public static final int mk_ic_netbanking = 2130837839;
		public static final int mk_btn_src_credit_debit = 2130837817;
		public static final int mk_ic_craditcard = 2130837832;
		public static final int mk_ic_coupons = 2130837831;
		public static final int mk_edit_text_bg = 2130837826;

		public static final int mk_sel_btn = 2130837850;
		public static final int mk_ic_card = 2130837828;
		public static final int mk_maestro = 2130837843;
		public static final int mk_diners = 2130837823;
		public static final int mk_rupay = 2130837846;
		public static final int mk_cvv_text_bg = 2130837822;
		public static final int mk_ic_wallet = 2130837841;
		public static final int mk_btn_src_wallet = 2130837819;
		public static final int mk_amex = 2130837814;
		public static final int mk_ic_cvv = 2130837834;
		public static final int mk_master = 2130837844;
		public static final int mk_discover = 2130837824;

		public static final int mk_btn_default_normal_holo_light = 2130837815;
		public static final int mk_btn_default_pressed_holo_light = 2130837816;
		public static final int mk_button_new = 2130837820;
		public static final int mk_button_pressed_new = 2130837821;

		public static final int mk_drawer_shadow = 2130837825;
		public static final int mk_ic_addcard = 2130837827;
		public static final int mk_ic_card_normal = 2130837829;
		public static final int mk_ic_card_selected = 2130837830;
		public static final int mk_ic_craditcard_white = 2130837833;
		public static final int mk_ic_date = 2130837835;
		public static final int mk_ic_launcher = 2130837836;
		public static final int mk_ic_menu_delete = 2130837837;
		public static final int mk_ic_navigation = 2130837838;
		public static final int mk_ic_netbanking_white = 2130837840;
		public static final int mk_ic_wallet_white = 2130837842;
		public static final int mk_s_container = 2130837847;
		public static final int mk_s_container_rb = 2130837848;
		public static final int mk_s_container_rt = 2130837849;
		public static final int mk_sel_btn_left = 2130837852;
		public static final int mk_sel_btn_right = 2130837853;
		public static final int mk_spinner_bg = 2130837855;
		public static final int navigation_cancel = 2130837863;
		public static final int spinner = 2130837935;
		public static final int spinner_selected = 2130837938;
		public static final int textbox = 2130837948;
		public static final int textbox_blanck = 2130837949;
		public static final int textbox_red = 2130837950;
		public static final int textbox_selected = 2130837951;
		public static final int visa = 2130837963;
	}

	public static final class color {
		public static final int mk_uic_bg = 2131689608;
		public static final int mk_blue_text_state_list = 2131689654;
		public static final int mk_button_bg_normal = 2131689605;
		public static final int mk_button_background_new = 2131689655;
		public static final int mk_s_btn_txt = 2131689656;
		public static final int mk_uic_red = 2131689617;
		public static final int mk_button_bg_pressed = 2131689606;
		public static final int mk_text_color = 2131689607;
		public static final int mk_uic_btn_txt_selected = 2131689615;
		public static final int mk_uic_btn_disable = 2131689610;
		public static final int mk_uic_btn_pressed = 2131689611;
		public static final int mk_secondary_btn_text_selector = 2131689657;
		public static final int mk_uic_header_bg = 2131689616;
		public static final int mk_uic_btn_bg = 2131689609;
		public static final int mk_uic_btn_selected = 2131689612;
		public static final int mk_uic_btn_selected_dull = 2131689613;
		public static final int mk_uic_btn_txt_normal = 2131689614;
	}

	public static final class string {
		public static final int drawerHeading = 2131296431;
		public static final int add_money_wallet = 2131296339;
		public static final int wallet_pay_amount_msg = 2131296794;
		public static final int app_name = 2131296350;
		public static final int action_settings = 2131296336;

		public static final int otp_login_msg = 2131296530;
		public static final int wallet_footer = 2131296793;
		public static final int hello_world = 2131296464;
		public static final int card_page_payto_msg = 2131296372;
		public static final int card_page_payto_msg_pg = 2131296373;
		public static final int wallet_balance_msg = 2131296792;
		public static final int title_activity_pgweb_view = 2131296656;
		public static final int title_activity_mkauth = 2131296653;
		public static final int add_money_wallet_partial = 2131296340;
	}

	public static final class array {
		public static final int months = 2131623936;
	}
}
