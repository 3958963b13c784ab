/*
 * Functional interface that maps one input to a Consumer of another type.
 */
package com.me.devicemanagement.framework.utility.function;

import java.util.function.Consumer;

@FunctionalInterface
public interface ConsumerOfConsumer<INPUT1,C_INPUT1> {
    Consumer<C_INPUT1> consume(INPUT1 input1);
}
