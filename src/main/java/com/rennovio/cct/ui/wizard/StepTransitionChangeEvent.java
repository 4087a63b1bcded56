/*
 * Carries the step item that raised a transition change and whether that transition is now
 * allowed. toString renders it as, for example, "Reply:true Sender:" followed by the source's own
 * text.
 */
package com.rennovio.cct.ui.wizard;

/**
 * This event is used when a feature or condition changes while in a state. 
 * 
 */
public class StepTransitionChangeEvent
{
   public StepTransitionChangeEvent(MultiStepItem source, boolean isAllowed)
   {
      setSource(source);
      setAllowed(isAllowed);
   }

   public void setAllowed(boolean isAllowed)
   {
      this.allowed = isAllowed;
   }

   public MultiStepItem getSource()
   {
      return source;
   }

   public boolean isAllowed()
   {
      return allowed;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder(40);
      builder.append("Reply:");
      builder.append(isAllowed());
      builder.append(" Sender:");
      builder.append(getSource());
      return (builder.toString());
   }

   protected void setSource(MultiStepItem source)
   {
      this.source = source;
   }

   private MultiStepItem source  = null;
   /**
    * Defaults to false, but the only constructor always sets it.
    */
   private boolean       allowed = false;
}
