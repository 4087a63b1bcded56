/*
 * Stand-in for part of the SQL Server JDBC driver (the real driver is not on the class path).
 * Lets a plain object serve as a java.sql interface: each call goes to the object's public
 * method of the same name and parameter types; a method the object lacks fails with an
 * SQLFeatureNotSupportedException that names it.
 */
package com.microsoft.sqlserver.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Any java.sql method the target does not define, including the interface's default methods and
 * unwrap and isWrapperFor, fails here with SQLFeatureNotSupportedException, whereas the real
 * driver's objects implement the whole interface.
 */
final class StandInProxy implements InvocationHandler {

	private final Object target;

	private StandInProxy(Object target) {
		this.target = target;
	}

	/**
	 * Wraps the target as the given interface.
	 */
	static <T> T wrap(Class<T> type, Object target) {
		Object proxy = Proxy.newProxyInstance(StandInProxy.class.getClassLoader(), new Class<?>[] { type },
				new StandInProxy(target));
		return type.cast(proxy);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			switch (method.getName()) {
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			default:
				return target.toString();
			}
		}
		Method implementation;
		try {
			implementation = target.getClass().getMethod(method.getName(), method.getParameterTypes());
		} catch (NoSuchMethodException e) {
			throw new SQLFeatureNotSupportedException(
					"The SQL Server stand-in does not support " + method.getDeclaringClass().getSimpleName() + "."
							+ method.getName() + " with " + method.getParameterCount() + " argument(s)");
		}
		try {
			return implementation.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
