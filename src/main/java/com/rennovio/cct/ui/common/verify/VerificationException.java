/*
 * Defines the exception for verifications that cannot be made; being unchecked, it need not be
 * declared or caught by callers.
 */
package com.rennovio.cct.ui.common.verify;

/**
 * Unchecked exception thrown by the {@link Verifier} methods when a verification cannot be made.
 */
public class VerificationException extends RuntimeException {

	/**
	 * Creates a new verification exception.
	 * @param message - the reason the verification failed.
	 */
	public VerificationException(String message) {
		super(message);
	}
}
