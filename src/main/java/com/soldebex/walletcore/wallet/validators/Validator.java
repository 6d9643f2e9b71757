package com.soldebex.walletcore.wallet.validators;

/**
 * Implementations hold the value to check themselves, since validate() takes no argument.
 */
public interface Validator<T> {

    /**
     * Validates object
     *
     * @return Has to be the same as input object or throws an exception
     */
    T validate();

}
