/*
 * Carries EventBus payloads: Event pairs an int code with optional data, and the nested classes
 * are separate event types that subscribers can tell apart by class alone.
 */
package com.soldebex.wallets.eventbus;

import android.content.Intent;

/**
 * An event posted on the EventBus: a code from EventCode and optional data.
 */
public class Event<T> {
    private int code;
    private T data;

    /**
     * data stays null with this constructor, so subscribers must check the code before reading it.
     */
    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    /**
     * Has no fields, so posting an instance is the whole signal.
     */
    public static class GenerateMnemonicBackPressed {
    }

    public static class WalletDelete {
    }

    public static class WalletNameChanged {
        private String name;

        public WalletNameChanged(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** HomeActivity's onActivityResult handed on to its tabs. */
    public static class HomeActivityResult {
        private int requestCode;
        private int resultCode;
        /**
         * The result Intent as given to onActivityResult. It may be null when the finished screen
         * returned none.
         */
        private Intent data;

        public HomeActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Intent getData() {
            return data;
        }
    }
}
