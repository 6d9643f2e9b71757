/*
 * Contract for an object that converts itself into another type through transform().
 */
package com.soldebex.wallets.dto;

public interface Dto2Vo<T> {
    T transform();
}
