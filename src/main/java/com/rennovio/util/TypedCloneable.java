package com.rennovio.util;

/**
 * This is similar to {@link Cloneable} except that the already
 * known type will be returned, requiring less casting.
 *
 * @param <T> the type to return from {@link #deepClone()}
 */
public interface TypedCloneable<T>
{

   /**
    * This method should be used to make a deep clone of this
    * object, with all of the referenced fields also cloned.
    *
    * @return a cloned version of this object, with very few
    * references shared.  It is recommended that
    * immutable objects (such as
    * {@link java.time.LocalDate LocalDate}) are shared,
    * rather than cloned.
    */
   T deepClone();
}
