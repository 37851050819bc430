// Stand-in for the game client's plug-in framework, written from this project's calls; not the framework's code.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
    String name();

    /** Higher runs first in a pass. */
    int priority() default 0;

    /** A blocking task that ran ends the pass. */
    boolean blocking() default false;

    /** Registered on the EventBus while the plug-in runs. */
    boolean register() default false;
}
