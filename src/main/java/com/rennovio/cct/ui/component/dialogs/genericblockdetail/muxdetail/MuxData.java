package com.rennovio.cct.ui.component.dialogs.genericblockdetail.muxdetail;

import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.common.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MuxData
{
    /**
     * In modeSetup, value 0 means the mode is routed to no input. Real inputs are numbered from 1,
     * as getIndexOfPort shows.
     */
    public static final int UNCONFIGURED_INPUT = 0;
    /**
     * This is the key that holds the default mode's input.
     */
    public static final int DEFAULT_MODE = -1;
    public static final int MUX_MIN_NUM_INPUTS = 2;

    private int numInputs = -1;
    private final boolean isBoolean;
    private List<Port> connectedPortList;
    private Map<Integer, Integer> modeSetup = null;

    /**
     * Get the mode to input mapping.
     * @return Map of mode to input, may be null
     */
    public Map<Integer, Integer> getModeSetup()
    {
        return modeSetup;
    }

    /**
     * Unset all entries in the mode setup
     */
    public void resetModeSetup()
    {
        // This requires a mode setup to have been set. The keys stay; only the values are cleared.
        for( Map.Entry<Integer, Integer> entry : modeSetup.entrySet() )
        {
            entry.setValue(UNCONFIGURED_INPUT);
        }
    }

    /**
     * Get the list of modes for the input specified.
     * @param input Input to get modes for. This does NOT specify a Dictionary Item.
     * @return List of modes, may be empty, will not be null
     */
    public List<Integer> getModesForInput(Integer input)
    {
        List<Integer> result = new ArrayList<Integer>();

        if (null != modeSetup)
        {
            for( Map.Entry<Integer, Integer> entry : modeSetup.entrySet() )
            {
                if( entry.getValue().equals(input) )
                {
                    result.add( entry.getKey() );
                }
            }
        }

        return result;
    }

    /**
     * Query the mode table and return the switch status
     * @param mode Dictionary Item to query
     * @param input Input to check
     * @return true if switch is present, false otherwise
     */
    public boolean checkModeAndInput( Integer mode, int input )
    {
        // The int input is boxed, so the comparison is by value. This requires a mode setup to
        // have been set.
        if( modeSetup.containsKey( mode ) && modeSetup.get(mode) != null )
        {
            return modeSetup.get( mode ).equals( input );
        }

        return false;
    }

	public MuxData(int numInputs, List<Port> connectedPortList, boolean isBoolean){
		this.numInputs = numInputs;
		// The list is kept by reference.
		this.connectedPortList = connectedPortList;
		this.isBoolean = isBoolean;
	}

	public Port getInputPort(int inputIndex){
		// inputIndex is zero-based and counts only the ports that isMuxInputPort accepts.
		int index = 0;
		if(null == getConnectedPortList()){
			return null;
		}
		for(Port curPort :getConnectedPortList()){
			if(DialogUtils.isMuxInputPort(curPort)){
				if(index == inputIndex){
					return curPort;
				}
				index++;
			}
		}
		return null;
	}

	public int getNumberOfInputs(){
		// Zero or less, including the initial -1, reports the minimum of 2 inputs.
		if(0 >= numInputs){
			return MUX_MIN_NUM_INPUTS;
		}
		return numInputs;
	}

	public boolean isBooleanMux(){
		return isBoolean;
	}

	public List<Port> getConnectedPortList() {
		return connectedPortList;
	}
	
	public void setConnectedPortList(List<Port> portList){
		connectedPortList = portList;
	}

    public void setModeSetup( Map<Integer, Integer> m )
    {
         modeSetup = m;
    }

	public void setNumberOfInputs(int cnt){
		numInputs = cnt;
	}

    /**
     * From a list of ports, find out which input in the mux the specified port is.
     *
     * @param connPortList the list of ports
     * @param port the specific port
     * @return the mux input index for the given <code>port</code>.
     */
    public static int getIndexOfPort( List<Port> connPortList, Port port )
    {
        // The result is 1-based: the number of mux input ports whose id is at or below the given
        // port's id, whatever the list order. A null list or port gives 0, the same value as
        // UNCONFIGURED_INPUT.
        int index = 0;

        if( null == connPortList || null == port )
        {
            return index;
        }

        for( Port curPort : connPortList )
        {
            if( DialogUtils.isMuxInputPort(curPort) && curPort.getPortId() <= port.getPortId() )
            {
                index++;
            }
        }

        return index;
    }
}
