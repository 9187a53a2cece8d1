/*
 * Stand-in for Snake (com.youngfeng.snake), which no registry serves: marks an activity that the
 * user may close by dragging it from the left edge of the screen to the right (see Snake.init).
 */
package com.youngfeng.snake.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EnableDragToClose {
}
