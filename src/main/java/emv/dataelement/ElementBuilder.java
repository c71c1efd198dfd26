package emv.dataelement;

/**
 * Used in combination with lists of DataElement(s) to track elements accordingly.
 */
public interface ElementBuilder {
    /**
     * Instantiates the corresponding DataElement child.
     * @return the instantiated DataElement child class.
     */
    DataElement build();
}
