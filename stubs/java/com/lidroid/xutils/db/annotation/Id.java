// Stand-in for xUtils 2 (com.lidroid, not served): marks the primary-key field of a stored class.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /**
     * DbUtils in this stub never reads this, while the library uses it as the key's column name.
     */
    String column() default "";
}
