package com.soldebex.wallets.eventbus;

/**
 * Event codes passed between screens. Each value must stay distinct so receivers can tell events
 * apart.
 */
public class EventCode {
    public static final int KEY_BACK_PRESSED = 0x1; //back key
    public static final int SUCCESSFUL_PAYMENT = 0x2; //successful payment

    public static final int HOME_ACTIVITY_RESULT = 0x3;


    public static final int WALLET_NAME_CHANGED = 0x4; // wallet name changed

    public static final int WALLET_DELETE = 0x5;//wallet delete
    public static final int LOGIN_SUCCESS = 0x6; //login success
    public static final int CHANGE_USER_NAME_SUCCESS = 0x7; //set username success

    public static final int TO_NEW_PAGE = 0x8;//skip to new page
}
