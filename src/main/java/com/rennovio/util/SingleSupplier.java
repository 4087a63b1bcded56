package com.rennovio.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * This is a simple implementation of Supplier&lt;Optional&lt;T&gt;&gt; which
 * wraps a supplier of {@link Collection Collections}.  The first
 * element of the supplied collection is returned as an instance of
 * {@link Optional}, which is empty if there is no element.
 *
 * @param <T> the type of object returned by this supplier
 */
public class SingleSupplier<T> implements Supplier<Optional<T>>
{
   /**
    * This is called again on every get(), so nothing is cached between calls.
    */
   private final Supplier<? extends Collection<T>> supplier;

   public SingleSupplier(Supplier<? extends Collection<T>> supplier)
      {
      // A null supplier is accepted here and fails only at the first get().
      this.supplier = supplier;
      }

   /**
    * A null or empty collection gives an empty Optional, but a null first element makes
    * Optional.of throw a NullPointerException.
    */
   @Override
   public Optional<T> get()
      {
      // get the collection
      Collection<T> anies = supplier.get();

      // if the collection is null or empty, we don't have one.
      if (anies == null || anies.isEmpty()) return Optional.empty();

      // use the iterator to take the first element
      Iterator<T> iterator = anies.iterator();

      // this is probably redundant, but if we have
      // nothing to do, we should exit.
      return iterator.hasNext() ? Optional.of(iterator.next()) : Optional.empty();
      }

   }
