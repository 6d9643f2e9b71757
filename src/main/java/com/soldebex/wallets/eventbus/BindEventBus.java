/*
 * Runtime marker on a class; BaseActivity and BaseFragment register annotated subclasses with
 * EventBusUtils when they start.
 */
package com.soldebex.wallets.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BindEventBus {
}
