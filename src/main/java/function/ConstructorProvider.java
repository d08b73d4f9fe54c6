/*
 * Supplies a reflectively found constructor, passing the lookup's checked exceptions straight to
 * the caller.
 */
package function;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface ConstructorProvider {
    Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException;
}
