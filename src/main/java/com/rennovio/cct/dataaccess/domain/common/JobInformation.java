/*
 * Carries four strings for a job (name, operator, contract number and history), mapped as
 * attributes of a 'jobInfo' XML element, with history written under the attribute name
 * 'historyEntry'. Instances are built empty for frameworks, from the four values, or as a copy of
 * another. Equality compares all four fields through a helper that treats null and the empty
 * string as the same value.
 */
package com.rennovio.cct.dataaccess.domain.common;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * Holds the job name, operator, contract number and history of a job.
 */
@SuppressWarnings("nls")
public class JobInformation implements Mappable, Cloneable
{
    private String jobName;
    private String operator;
    private String contractNumber;
    private String history;

    //////////////////////////////////////////////////////////////////////////
    // DUMMY constructor for frameworks
    //////////////////////////////////////////////////////////////////////////
    public JobInformation()
    {
    }

    //////////////////////////////////////////////////////////////////////////
    // Copy constructor
    //////////////////////////////////////////////////////////////////////////
    public JobInformation(final JobInformation j)
    {
        // A null source leaves every field null instead of failing.
        if (j != null)
        {
            setJobName(j.getJobName());
            setOperator(j.getOperator());
            setContractNumber(j.getContractNumber());
            setHistory(j.getHistory());
        }
    }

    public JobInformation(final String aJobName,
                          final String aOperator,
                          final String aContractNumber,
                          final String aHistory)
    {
        // Fields are assigned directly here, while the copy constructor goes through the setters;
        // both keep the given references unchanged.
        jobName = aJobName;
        operator = aOperator;
        contractNumber = aContractNumber;
        history = aHistory;
    }

    //////////////////////////////////////////////////////////////////////////
    // MAPPING - START
    //////////////////////////////////////////////////////////////////////////
    public static final String CLASS_MAPPING_DESC =
             "<class name='" + JobInformation.class.getName() + "' >" +
             "<map-to xml='jobInfo'/>" +
             "<field name='jobName' type='java.lang.String' >" +
             "<bind-xml name='jobName' node='attribute'/>" +
             "</field>" +
             "<field name='operator' type='java.lang.String' >" +
             "<bind-xml name='operator' node='attribute'/>" +
             "</field>" +
             "<field name='contractNumber' type='java.lang.String' >" +
             "<bind-xml name='contractNumber' node='attribute'/>" +
             "</field>" +
             "<field name='history' type='java.lang.String' >" +
             "<bind-xml name='historyEntry' node='attribute'/>" +
             "</field>" +
             "</class>";
    //////////////////////////////////////////////////////////////////////////
    // MAPPING - STOP
    //////////////////////////////////////////////////////////////////////////


    @Override
    public String getMappingString()
    {
        return CLASS_MAPPING_DESC;
    }

    public String getJobName()
    {
        return jobName;
    }

    public String getOperator()
    {
        return operator;
    }

    public String getContractNumber()
    {
        return contractNumber;
    }

    public String getHistory()
    {
        return history;
    }

    public void setJobName(String jobName)
    {
        this.jobName = jobName;
    }

    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    public void setContractNumber(String contractNumber)
    {
        this.contractNumber = contractNumber;
    }

    public void setHistory(String history)
    {
        this.history = history;
    }
    
    @Override
    public boolean equals(final Object obj) 
    {
        if (obj ==  null) { return false; }
        if (!(obj instanceof JobInformation)) { return false; }
        JobInformation temp = (JobInformation)obj;
        
        // Each of the four fields must match under the null-or-empty rule, so a job with history
        // null equals one with history '' when the other fields agree.
        return equals(contractNumber, temp.contractNumber)
                && equals(history, temp.history)
                && equals(jobName, temp.jobName)
                && equals(operator, temp.operator);
    }
    
    @Override
    public int hashCode() 
    {
        // Combines the fields in the same order as equals, multiplying by 37 at each step from a
        // seed of 17, with 0 standing for a null field; with contractNumber 'A' (hash 65) the
        // first step gives 37*17+65 = 694.
        int result = 17;
        result = 37 * result + (contractNumber == null ? 0 : contractNumber.hashCode());
        result = 37 * result + (history == null ? 0 : history.hashCode());
        result = 37 * result + (jobName == null ? 0 : jobName.hashCode());
        result = 37 * result + (operator == null ? 0 : operator.hashCode());
        return result;
    }

    // Treats null and the empty string as equal.
    private static boolean equals(final String s1, final String s2) 
    {
        // Two nulls match at once.
        if (s1 == null && s2 == null) { return true; }
        // With s1 set, it matches an equal s2, or a null s2 when s1 is empty; so '' matches both
        // null and '', but 'x' matches only 'x'.
        if (s1 != null) { return ( s1.equals("") && s2 == null ) || s1.equals(s2); }
        // Reached only with s1 null and s2 non-null, so s2 matches only when it is empty.
        return s2.equals("");
    }
}
