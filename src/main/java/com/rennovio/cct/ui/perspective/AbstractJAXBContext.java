package com.rennovio.cct.ui.perspective;

import java.io.File;
import java.util.Optional;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

/**
 * Class that handles JAXB marshalling of JAXB objects. Classes wishing to use
 * this class must override the getClasses() method to return an array of all
 * classes being (un)marshalled in this JAXB Context.
 * 
 * @param <T>
 *            The type being marshalled.
 */
public abstract class AbstractJAXBContext<T> {

    private static final Logger LOGGER = Logger.getLogger(AbstractJAXBContext.class);

    /**
     * These fields are volatile so the double-checked locking below publishes fully built objects.
     * Without it, a thread could see a non-null reference to an incompletely built instance.
     */
    private volatile JAXBContext jaxbContext;
    private volatile Marshaller marshaller;
    private volatile Unmarshaller unmarshaller;

    /**
     * Returns an array of all classes being (un)marshalled by the JAXBContext.
     * This needs to include all classes referenced in the object being
     * (un)marshalled as it won't figure out on its own. The classes must adhere
     * to the JAXB spec for (un)marshalling.
     * 
     * @return an array of all classes being marshalled
     */
    protected abstract Class<?>[] getClasses();
    
    /**
     * Gets the current JAXBContext instance. All marshalling is based on this context instance, 
     * therefore all classes included in this context must be manually specified if creating instance at a class level. 
     * @return the relevant JAXBContext for this particular perspective or UI 
     * @throws JAXBException if there is a problem creating the JAXBContext.
     */
    private JAXBContext getContext()
            throws JAXBException {
        // The lock is taken only while the field is null. The second check stops two threads that
        // both saw null from each building a context, so getClasses is called once per instance.
        if (jaxbContext == null) {
            synchronized (this) {
                if (jaxbContext == null) {
                    jaxbContext = JAXBContext.newInstance(getClasses());
                }
            }
        }

        return jaxbContext;
    }

    /**
     * Gets the Marshaller based on the current JAXBContext.
     * 
     * @return the Marshaller object for marshalling objects to XML documents.
     * @throws JAXBException if there is a problem initializing the marshaller based on the
     * current context.
     */
    protected Marshaller getMarshaller()
            throws JAXBException {
        if (marshaller == null) {
            synchronized (this) {
                if (marshaller == null) {
                    // One cached Marshaller is shared by all callers. JAXB does not promise that a
                    // Marshaller is thread-safe, so use it from one thread at a time.
                    marshaller = getContext().createMarshaller();
                }
            }
        }

        return marshaller;
    }

    /**
     * The Unmarshaller is created lazily once and shared, on the same terms as the marshaller.
     */
    protected Unmarshaller getUnmarshaller()
            throws JAXBException {
        if (unmarshaller == null) {
            synchronized (this) {
                if (unmarshaller == null) {
                    unmarshaller = getContext().createUnmarshaller();
                }
            }
        }

        return unmarshaller;
    }

    /**
     * Marshal to {@link File}.
     * 
     * @param o
     *            the object to marshal
     * @param output
     *            file to hold output
     */
    public void marshal(final T o, final File output) {
        
        // Errors are logged and swallowed, so the caller cannot tell whether the file was written.
        try {
            getMarshaller().marshal(o, output);
        } catch (final UnmarshalException e) {
            LOGGER.error("Unable to marshal item", e);
        } catch (final JAXBException e) {
            LOGGER.error("Unable to initialize JAXB context", e);
        }
    }

    /**
     * Unmarshal {@link File}.
     * 
     * @param file
     *            the file to unmarshal
     * @return Unmarshalled object
     */
    public Optional<T> unmarshal(final File file) {
        try {
            // The cast is unchecked. If the root element is not a T, the ClassCastException
            // appears later, where the caller uses the value.
            return Optional.of((T) getUnmarshaller().unmarshal(file));
        } catch (final UnmarshalException e) {
            LOGGER.error("Unable to unmarshal item", e);
        } catch (final JAXBException e) {
            LOGGER.error("Unable to initialize JAXB context", e);
        }

        // Empty means the file could not be read or parsed, or the context could not be built.
        return Optional.empty();
    }
}
