/*
 * Holds the ordered guard expressions of one transition, each paired with a flag that inverts it,
 * and renders them as a single text joined by the localized "and" word. The plain renderer puts
 * each expression's text in parentheses. The online renderer also escapes that text for HTML,
 * wraps the result in html tags and highlights each expression whose condition currently holds.
 * Both return the localized automatic label when no expression was added.
 */
package com.rennovio.cct.ui.fsm;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.util.Tuple;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GuardCondition 
{
	/**
	 * Each tuple keeps the inversion flag first and the expression second, and insertion order is
	 * the order used for rendering and for equality.
	 */
	private List<Tuple<Boolean,TransitionExpression>> expressions = new ArrayList<Tuple<Boolean,TransitionExpression>>();
	
	public void addExpression(TransitionExpression expression, Boolean inverted)
	{
		expressions.add(new Tuple<Boolean, TransitionExpression>(inverted, expression)); //consider deep copying for safety
	}

	/**
	 * @return A string representation of this guard condition based on the given input list.
	 */
	public String getGuardConditionString(List<FsmInput> inputs)
	{
		// With no expressions the result is the automatic-transition label, not an empty string.
		if(expressions.isEmpty())
		{
			return ResourceManager.getInstance().getString("fsm.transition.automatic");
		}
		else
		{
			StringBuilder guardConditionBuilder = new StringBuilder();
			boolean firstExpression = true;
			for(Tuple<Boolean,TransitionExpression> expression : expressions)
			{
				// The separator goes only before the second and later expressions, so two
				// expressions give "(a) and (b)" with the localized word.
				if(firstExpression)
				{
					firstExpression = false;
				}
				else
				{
					guardConditionBuilder.append(' ');
					guardConditionBuilder.append(ResourceManager.getInstance().getString("fsm.transition.logicaland"));
					guardConditionBuilder.append(' ');
				}
				
				boolean inverted = expression.getFirst().booleanValue();
				guardConditionBuilder.append('(');
				// Inversion is passed down so the expression shows its inverse operator instead of
				// a negated whole.
				guardConditionBuilder.append(expression.getSecond().getExpressionString(inputs, inverted));
				guardConditionBuilder.append(')');
			}
			return guardConditionBuilder.toString();
		}
	}
	
	public String getGuardConditionStringOnline(List<FsmInput> inputs, List<TransitionExpression> transitionExpressions, boolean[] transitionExpressionStates)
	{
		if(expressions.isEmpty())
		{
			return ResourceManager.getInstance().getString("fsm.transition.automatic");
		}
		else
		{
			StringBuilder guardConditionBuilder = new StringBuilder();
			boolean firstExpression = true;
			guardConditionBuilder.append("<html>");
			for(Tuple<Boolean,TransitionExpression> expression : expressions)
			{
				if(firstExpression)
				{
					firstExpression = false;
				}
				else
				{
					guardConditionBuilder.append(' ');
					guardConditionBuilder.append(ResourceManager.getInstance().getString("fsm.transition.logicaland"));
					guardConditionBuilder.append(' ');
				}
				
				// Precondition: every held expression must occur in transitionExpressions, and its
				// current state must sit at the same index in transitionExpressionStates.
				int transitionExpressionIndex = transitionExpressions.indexOf(expression.getSecond());
				boolean transitionExpressionState = transitionExpressionStates[transitionExpressionIndex];
				boolean inverted = expression.getFirst().booleanValue();
				// Highlight when the condition holds: a true state that is not inverted gives
				// true, a false state that is inverted gives true, and a true state that is
				// inverted gives false.
				boolean colorTextGreen = (transitionExpressionState ^ inverted);
				if(colorTextGreen)
				{
					guardConditionBuilder.append("<b><span style=\"background-color: #CEF4CE\">");
				}
				guardConditionBuilder.append('(');
				// Escaping is needed because the expression text is placed inside HTML markup.
				guardConditionBuilder.append(escapeForHtml(expression.getSecond().getExpressionString(inputs, inverted)));
				guardConditionBuilder.append(')');
				if(colorTextGreen)
				{
					guardConditionBuilder.append("</span></b>");
				}
			}
			guardConditionBuilder.append("</html>");
			return guardConditionBuilder.toString();
		}
	}
	
	/**
	 * Ampersands go first; otherwise the "&lt;" made from "<" would turn into "&amp;lt;".
	 */
	private String escapeForHtml(String stringToEscape)
	{
		return stringToEscape.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		// The hash depends only on the expression list, matching equals.
		result = prime * result + expressions.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GuardCondition other = (GuardCondition) obj;
		return Objects.equals(expressions, other.expressions);
	}
}
