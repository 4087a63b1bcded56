package com.rennovio.cct.ui.component.dialogs.genericblockdetail.expressiondetail;

import com.rennovio.cct.dataaccess.datatype.InvalidPropertyException;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVModel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GenericBlockDetailView;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.ViewPruner;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ExpressionParser;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ParseUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

public class ExpressionBuilderPanel extends JPanel implements GOVCustomPanel
{
    private static final Logger LOGGER = Logger.getLogger(ExpressionBuilderPanel.class);
    
    private static final int OBJECT_SUBGROUP = 2;
    public static final String NONINPUT_ATTRID = "-999";
    
    public static final String EQUAL = "=";
    public static final String NOT_EQUAL = "!=";
    public static final String PARANTHESIS_OPEN = "(";
    public static final String PARANTHESIS_CLOSE =")";
    public static final String AND = "AND";
    public static final String OR = "OR";
    public static final String NOT = "NOT";
    public static final String XOR = "XOR";
    
    public static final String TRUE_TOKEN = "TRUE";
    public static final String FALSE_TOKEN = "FALSE";
    
    public static final String NUMBER_ZERO = "0";
    public static final String NUMBER_ONE = "1";
    public static final String NUMBER_TWO = "2";
    public static final String NUMBER_THREE = "3";
    public static final String NUMBER_FOUR = "4";
    public static final String NUMBER_FIVE = "5";
    public static final String NUMBER_SIX = "6";
    public static final String NUMBER_SEVEN = "7";
    public static final String NUMBER_EIGHT = "8";
    public static final String NUMBER_NINE = "9";
    public static final String PLUS = "+";
    public static final String DIVIDE = "/";
    public static final String POWER = "^";
    public static final String MINUS = "-";
    public static final String MULTIPLY = "*";
    public static final String GREATER_THAN = ">";
    public static final String LESS_THAN_OR_EQUAL = "<=";
    public static final String LESS_THAN = "<";
    public static final String GREATER_THAN_OR_EQUAL = ">=";
    
    public static final String COS = "COS";
    public static final String SIN = "SIN";
    public static final String TAN = "TAN";
    public static final String ACOS = "ACOS";
    public static final String ASIN = "ASIN";
    public static final String ATAN = "ATAN";
    public static final String SQRT = "SQRT";
    public static final String ABS = "ABS";
    public static final String LOG = "LOG";
    public static final String LOG10 = "LOG10";
    public static final String EXP = "EXP";
    
    public enum InputType {FLOAT_TYPE, BOOL_TYPE, ENUM_TYPE, UNKNOWN};
    
    private ButtonRenderer tokenButtonRenderer = new ButtonRenderer();
    private ButtonEditor tokenButtonEditor = new ButtonEditor(new JCheckBox());
    
    private ExpressionTable enumTable;
    private String[][] enumButtonOrder = new String[2][4];
    private ExpressionTable boolTable;
    private final String[][] boolButtonOrder = new String[3][4];
    private ExpressionTable floatTable;
    private final String[][] floatButtonOrder = new String[10][4];
    
    private JTextArea expression = new JTextArea();
    
    private JTree inputTree;
    private InputTreeNode rootNode;
    private TreeMouseListener inputTreeListener = new TreeMouseListener();
    
    private JTabbedPane tokenTabbedPane = new JTabbedPane();
    
    private JButton validateExpButton = new JButton();
    private ActionListener validExpListener = new ValidateExpressionListener();
    
    private StringDataType expressionDT;
    private GenericBlockDetailView gbdv;
    
    private HashMap<String, String> inputNameAttrID = new HashMap<>();
    private HashMap<String, Integer> enumInputNameEnumsetMap = new HashMap<>();
    private HashMap<String, InputType> inputAttrIDType = new HashMap<>();
    
    private View viewData;
    private ValueList tokenList;
    
    private JPanel enumCard = new JPanel();
    private JPanel boolCard = new JPanel();
    private JPanel floatCard = new JPanel();
    
    private DisabledRenderer renderer = new DisabledRenderer();
    private ExpressionParser eparser;
    
    private int lastEnumInputSet = 0;
    private Border expBorder;
    
    private ArrayList<String> expInputList = new ArrayList<>();
    
    private HashSet<String> duplicateInputNames = new HashSet<>();
    
    private ArrayList<String> expTokens = new ArrayList<>();
    
    private static final int FLOAT_TAB_INDEX = 0;
    private static final int BOOL_TAB_INDEX = 1;
    private static final int ENUM_TAB_INDEX = 2;
    
    private static Block selectedBlock;
    
    public ExpressionBuilderPanel(GenericBlockDetailView panelview)
    {
        gbdv = panelview;
        selectedBlock = getBlock();
        init();
    }
    
    public void init()
    {
        setLayout(new BorderLayout());
        
        JPanel expPanel = new JPanel();
        JLabel expLabel = new JLabel();
        expLabel.setText(ResourceManager.getInstance().getString("expressionbuilderpanel.expressionstring"));
        expBorder = expression.getBorder();
        JScrollPane expScrollPane = new JScrollPane(expression);
        expScrollPane.setPreferredSize(new Dimension(200,40));
        expression.setLineWrap(true);
        
        validateExpButton.setText(ResourceManager.getInstance().getString("expressionbuilderpanel.validate"));
        validateExpButton.addActionListener(validExpListener);
        expPanel.setLayout(new BorderLayout());
        expPanel.add(expLabel, BorderLayout.WEST);
        expPanel.add(expScrollPane, BorderLayout.CENTER);
        expPanel.add(validateExpButton, BorderLayout.EAST);
        expPanel.setPreferredSize(new Dimension(150, 35));
        
        final JScrollPane expPane = new JScrollPane(expPanel);
        add(expPane, BorderLayout.NORTH);
        
        rootNode = new InputTreeNode(ResourceManager.getInstance().getString("common.inputs"), null, true);
        inputTree = new JTree(rootNode);
        inputTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        inputTree.setShowsRootHandles(true);
        inputTree.setCellRenderer(renderer);
        inputTree.addMouseListener(inputTreeListener);
        final JScrollPane inputPane = new JScrollPane(inputTree);
        add(inputPane, BorderLayout.CENTER);
        
        buildTokenPanel();
        tokenTabbedPane.setPreferredSize(new Dimension(150, 315));
        
        final JScrollPane scrollPane = new JScrollPane(tokenTabbedPane);
        add(scrollPane, BorderLayout.SOUTH);
    }
    
    /**
     * 
     * Method to display input names in tree view. Data populated in this tree is considered for Parsing the Expression String.
     * 
     * @param inputObjects
     */
    public void buildInputTree(Vector<Vector<Object>> inputObjects)
    {
        try
        {
            final DefaultTreeModel model = (DefaultTreeModel)inputTree.getModel();
            final int count = model.getChildCount(rootNode);
            for (int i = count - 1; i >= 0; i--)
            {
                final DefaultMutableTreeNode node = (DefaultMutableTreeNode)model.getChild(rootNode, i);
                if(!node.isLeaf())
                {
                    final int childCount = model.getChildCount(node);
                    for(int j = childCount - 1; j >= 0;j--)
                    {
                        model.removeNodeFromParent((DefaultMutableTreeNode)model.getChild(node, j));
                    }
                }
                model.removeNodeFromParent(node);
            }
            inputTree.validate();
            inputNameAttrID.clear();
            inputAttrIDType.clear();
            enumInputNameEnumsetMap.clear();
            duplicateInputNames.clear();
            
            inputAttrIDType.put(getTrueToken(), InputType.BOOL_TYPE);
            inputAttrIDType.put(getFalseToken(), InputType.BOOL_TYPE);
            
            for (int i = 0; i < inputObjects.size(); i++)
            {
                final String inputName = inputObjects.get(i).get(0).toString();
                final ViewObject inputObject = (ViewObject)inputObjects.get(i).get(1);
                
                final InputTreeNode inputNode = new InputTreeNode(inputName, inputObject, true);
                model.insertNodeInto(inputNode, rootNode, i);
                
                if (inputNameAttrID.containsKey(inputName))
                {
                    duplicateInputNames.add(inputName);
                }
                inputNameAttrID.put(inputName, inputNode.getAttrID());
                inputAttrIDType.put(inputName, inputNode.getType());
                if (inputNode.getType() == InputType.ENUM_TYPE)
                {
                    final int setId = inputNode.getSetId();
                    final EnumDictionary enumData = DictionaryUtil.getEnumDictionary(setId);
                    final List<String> valueList = new ArrayList<>();
                    valueList.addAll(enumData.getDictionaryEntries().values());
                    Collections.sort(valueList,String.CASE_INSENSITIVE_ORDER);
                    int index = 0;
                    for (final String enumStr : valueList)
                    {
                        final EnumInputChildNode childNode = new EnumInputChildNode(enumStr);
                        model.insertNodeInto(childNode, inputNode, index);
                        inputAttrIDType.put(enumStr, inputNode.getType());
                        enumInputNameEnumsetMap.put(enumStr.toLowerCase(), setId);
                        index++;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            LOGGER.error(ex);
        }
        inputTree.validate();
        eparser = new ExpressionParser(this);
        
        boolean inputDataMissing = false;
        boolean memberDataMissing = false;
        
        expTokens.clear();
        String attrExp = expressionDT.getData().trim();
        int lastEnumInputSetId = -1;
        
        if (!tokenList.isNil())
        {
            final DomainString[] tokens = tokenList.getString();

            String exp = "";
            for (int i = 0; i < tokens.length; i++)
            {
                if (tokens[i].getString().startsWith("$"))
                {
                    final String attrToken = tokens[i].getString().substring(1);
                    boolean found = false;
                    
                    for (final String key : inputNameAttrID.keySet())
                    {
                        if (inputNameAttrID.get(key) == null)
                        {
                            break;
                        }
                        if (!inputNameAttrID.get(key).equals(attrToken))
                        {
                            continue;
                        }
                        exp = exp + key + " ";
                        expTokens.add(key);
                        if (i + 1 < tokens.length)
                        {
                            final int nextTokenIndex = attrExp.indexOf(tokens[i + 1].getString());
                            attrExp = attrExp.substring(nextTokenIndex);
                        }
                        final DefaultMutableTreeNode node = getInputNode(key);
                        if (node instanceof InputTreeNode)
                        {
                            if (((InputTreeNode)node).getType() == InputType.ENUM_TYPE)
                            {
                                lastEnumInputSetId = ((InputTreeNode)node).getSetId();
                            }
                            else
                            {
                                lastEnumInputSetId = -1;
                            }
                        }
                        found = true;
                        break;
                    }
                    if (!found)
                    {
                        inputDataMissing = true;
                        if (i + 1 < tokens.length)
                        {
                            exp = exp + getMissingDataToken() + " ";
                            expTokens.add(getMissingDataToken());
                            final int nextTokenIndex = attrExp.indexOf(tokens[i + 1].getString());
                            attrExp = attrExp.substring(nextTokenIndex);                            
                        }
                    }
                }
                else if (ParseUtil.isNumber(tokens[i].getString()))
                {
                    if (attrExp.startsWith(tokens[i].getString()))
                    {
                        exp = exp + tokens[i].getString() + " ";
                        addNumberToTokenList(tokens[i].getString());
                        if (i + 1 < tokens.length)
                        {
                            final int nextTokenIndex = attrExp.indexOf(tokens[i + 1].getString());
                            attrExp = attrExp.substring(nextTokenIndex);
                        }
                    }
                    else
                    {
                        String nextToken = "";
                        int nextTokenIndex = -1;
                        String currentExpToken = attrExp.trim();
                        if (i + 1 < tokens.length)
                        {
                            nextToken = tokens[i + 1].getString();
                            nextTokenIndex = attrExp.indexOf(nextToken);
                            currentExpToken = attrExp.substring(0, nextTokenIndex).trim();
                        }
                        int memberid = Integer.valueOf(tokens[i].getString());
                        EnumDictionary enumData = null;
                        if (lastEnumInputSetId != -1)
                        {
                            enumData = DictionaryUtil.getEnumDictionary(lastEnumInputSetId);
                        }
                        else if (enumInputNameEnumsetMap.containsKey(currentExpToken.toLowerCase()))
                        {
                            int set = enumInputNameEnumsetMap.get(currentExpToken.toLowerCase());
                            enumData = DictionaryUtil.getEnumDictionary(set);
                        }

                        boolean found = false;
                        if (enumData != null)
                        {
                            final Iterator<String> it = enumData.getSortedKeyList().iterator();
                            while (it.hasNext())
                            {
                                final String memberId = it.next();
                                final String enumStr = enumData.getUnCheckedStringValue(Integer.valueOf(memberId));
                                if (Integer.valueOf(memberId) == memberid)
                                {
                                    found = true;
                                    exp = exp + enumStr + " ";
                                    expTokens.add(enumStr);
                                    if (nextTokenIndex != -1)
                                    {
                                        attrExp = attrExp.substring(nextTokenIndex);                                        
                                    }
                                    lastEnumInputSetId = -1;
                                    break;
                                }
                            }
                        }
                        else
                        {
                            found = false;
                        }
                        if (!found)
                        {
                            memberDataMissing = true;
                            exp = exp + getMissingDataToken() + " ";
                            expTokens.add(getMissingDataToken());
                            if (i + 1 < tokens.length)
                            {
                                attrExp = attrExp.substring(nextTokenIndex);                                        
                            }
                        }
                    }
                }
                else if (ParseUtil.isNumberWithDot(tokens[i].getString()))
                {
                    final String num = tokens[i].getString().replace('.', ParseUtil.getDecimalSeparator());
                    exp = exp + num + " ";
                    addNumberToTokenList(num);
                    if (attrExp.startsWith(num))
                    {
                        attrExp = attrExp.substring(num.length());
                    }
                }
                else if (tokens[i].getString().equals(TRUE_TOKEN))
                {
                    final String tToken = getTrueToken();
                    exp = exp + tToken + " ";
                    expTokens.add(tToken);
                    if (attrExp.startsWith(tToken))
                    {
                        attrExp = attrExp.substring(tToken.length());
                    }
                }
                else if (tokens[i].getString().equals(FALSE_TOKEN))
                {
                    final String fToken = getFalseToken();
                    exp = exp + fToken + " ";
                    expTokens.add(fToken);
                    if (attrExp.startsWith(fToken))
                    {
                        attrExp = attrExp.substring(fToken.length());
                    }

                }
                else
                {
                    exp = exp + tokens[i].getString() + " ";
                    expTokens.add(tokens[i].getString());
                    if (attrExp.startsWith(tokens[i].getString()))
                    {
                        attrExp = attrExp.substring(tokens[i].getString().length());
                    }
                }
                attrExp = attrExp.trim();
            }
            
            if (!exp.isEmpty() && (expressionDT != null))
            {
                expressionDT.setData(exp.trim());
                expression.setText(exp.trim()); 
                if(!inputDataMissing && memberDataMissing)
                {
                    expressionDT.setModified(true);
                }
                expression.setBackground(UIManager.getColor("TextField.background"));
            }
        }
    }
    
    private void addNumberToTokenList(String number)
    {
        final char[] values = number.toCharArray();
        for (int i = 0; i < values.length; i++)
        {
            expTokens.add(Character.toString(values[i]));
        }
    }
    
    /**
     * Sets the Button Labels on the Enum Tokens Tab
     */
    private void setEnumButtonOrder()
    {
        enumButtonOrder[0][0] = EQUAL;
        enumButtonOrder[0][1] = NOT_EQUAL;
        enumButtonOrder[0][2] = PARANTHESIS_OPEN;
        enumButtonOrder[0][3] = PARANTHESIS_CLOSE;
        enumButtonOrder[1][0] = AND;
        enumButtonOrder[1][1] = OR;
        enumButtonOrder[1][2] = getDeleteToken();
        enumButtonOrder[1][3] = getClearToken();
    }

    /**
     * Sets the Button Labels on the Bool Tokens Tab
     */
    private void setBoolButtonOrder()
    {
        boolButtonOrder[0][0] = EQUAL;
        boolButtonOrder[0][1] = NOT_EQUAL;
        boolButtonOrder[0][2] = PARANTHESIS_OPEN;
        boolButtonOrder[0][3] = PARANTHESIS_CLOSE;
        boolButtonOrder[1][0] = AND;
        boolButtonOrder[1][1] = OR;
        boolButtonOrder[1][2] = NOT;
        boolButtonOrder[1][3] = XOR;
        boolButtonOrder[2][0] = getTrueToken();
        boolButtonOrder[2][1] = getFalseToken();
        boolButtonOrder[2][2] = getDeleteToken();
        boolButtonOrder[2][3] = getClearToken();
    }

    /**
     * Sets the Button Labels for the Float Tokens Tab 
     */
    private void setFloatButtonOrder()
    {
        floatButtonOrder[0][0] = NUMBER_ZERO;
        floatButtonOrder[0][1] = NUMBER_ONE;
        floatButtonOrder[0][2] = NUMBER_TWO;
        floatButtonOrder[0][3] = NUMBER_THREE;
        floatButtonOrder[1][0] = NUMBER_FOUR;        
        floatButtonOrder[1][1] = NUMBER_FIVE;
        floatButtonOrder[1][2] = NUMBER_SIX;
        floatButtonOrder[1][3] = NUMBER_SEVEN;
        floatButtonOrder[2][0] = NUMBER_EIGHT;
        floatButtonOrder[2][1] = NUMBER_NINE;
        floatButtonOrder[2][2] = Character.toString(ParseUtil.getDecimalSeparator());
        floatButtonOrder[2][3] = PLUS;
        floatButtonOrder[3][0] = DIVIDE;
        floatButtonOrder[3][1] = EQUAL;
        floatButtonOrder[3][2] = NOT_EQUAL;
        floatButtonOrder[3][3] = POWER;
        floatButtonOrder[4][0] = MINUS;
        floatButtonOrder[4][1] = MULTIPLY;
        floatButtonOrder[4][2] = GREATER_THAN;
        floatButtonOrder[4][3] = LESS_THAN_OR_EQUAL;
        floatButtonOrder[5][0] = LESS_THAN;
        floatButtonOrder[5][1] = GREATER_THAN_OR_EQUAL;
        floatButtonOrder[5][2] = PARANTHESIS_OPEN;
        floatButtonOrder[5][3] = PARANTHESIS_CLOSE;
        floatButtonOrder[6][0] = COS;
        floatButtonOrder[6][1] = SIN;
        floatButtonOrder[6][2] = TAN;
        floatButtonOrder[6][3] = ACOS;
        floatButtonOrder[7][0] = ASIN;
        floatButtonOrder[7][1] = ATAN;
        floatButtonOrder[7][2] = SQRT;
        floatButtonOrder[7][3] = ABS;
        floatButtonOrder[8][0] = AND;
        floatButtonOrder[8][1] = OR;
        floatButtonOrder[8][2] = LOG;
        floatButtonOrder[8][3] = LOG10;
        floatButtonOrder[9][0] = EXP;
        floatButtonOrder[9][1] = getDeleteToken();
        floatButtonOrder[9][2] = getClearToken();
        floatButtonOrder[9][3] = "";

    }
    
    public static String getTrueToken()
    {
        return ResourceManager.getInstance().getString("expressionbuilderpanel.truetoken");
    }
    
    public static String getFalseToken()
    {
        return ResourceManager.getInstance().getString("expressionbuilderpanel.falsetoken");
    }
    
    private static String getDeleteToken()
    {
        return ResourceManager.getInstance().getString("expressionbuilderpanel.deltoken");
    }
    
    private static String getClearToken()
    {
        return ResourceManager.getInstance().getString("expressionbuilderpanel.clear");
    }
    
    public static String getMissingDataToken()
    {
        return ResourceManager.getInstance().getString("expressionbuilderpanel.missingdatatoken");
    }
    
    /**
     * 
     * Method to build the tab panel to display the available expression tokens.
     */
    private void buildTokenPanel()
    {
        floatCard.setLayout(new BorderLayout());
        setFloatButtonOrder();
        floatTable = new ExpressionTable(floatButtonOrder);
        floatTable.setRendererEditor();
        final JScrollPane floatScroll = new JScrollPane(floatTable);
        floatCard.add(floatScroll);
        tokenTabbedPane.add(floatCard, ResourceManager.getInstance().getString("expressionbuilderpanel.floattokens"));
        if (getBlockOutputType(selectedBlock) != InputType.FLOAT_TYPE)
        {
            boolCard.setLayout(new BorderLayout());
            setBoolButtonOrder();
            boolTable = new ExpressionTable(boolButtonOrder);
            boolTable.setRendererEditor();
            final JScrollPane boolScroll = new JScrollPane(boolTable);
            boolCard.add(boolScroll);

            enumCard.setLayout(new BorderLayout());
            setEnumButtonOrder();
            enumTable = new ExpressionTable(enumButtonOrder);
            enumTable.setRendererEditor();
            final JScrollPane enumScroll = new JScrollPane(enumTable);
            enumCard.add(enumScroll);

            tokenTabbedPane.add(boolCard, ResourceManager.getInstance().getString("expressionbuilderpanel.booltokens"));
            tokenTabbedPane.add(enumCard, ResourceManager.getInstance().getString("expressionbuilderpanel.enumtokens"));
        }
    }
    
    /**
     * 
     * Returns whether the button is to be enabled or not.
     * 
     * @param label
     * @return
     */
    private static boolean isAllowedToken(final String label)
    {
        if ((getBlockOutputType(selectedBlock) == InputType.FLOAT_TYPE) && (label.equalsIgnoreCase(EQUAL) || label.equalsIgnoreCase(NOT_EQUAL) || label.equalsIgnoreCase(LESS_THAN)
                || label.equalsIgnoreCase(GREATER_THAN) || label.equalsIgnoreCase(LESS_THAN_OR_EQUAL) || label.equalsIgnoreCase(GREATER_THAN_OR_EQUAL)
                || label.equalsIgnoreCase(AND) || label.equalsIgnoreCase(OR)))
        {
            return false;
        }
        return true;
    }

    /**
     * Renderer to return rendered component for individual cell on the table
     * 
     */
    private static class ButtonRenderer extends JButton implements
                    TableCellRenderer
    {
        /**
         * 
         * constructor
         * 
         */
        public ButtonRenderer()
        {
            setOpaque(true);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                        Object value, boolean isSelected, boolean hasFocus,
                        int row, int column)
        {
            final String label = (value == null) ? "" : value.toString();
            setText(label);

            setEnabled(true);
            if (!isAllowedToken(label))
            {
                setEnabled(false);
            }
            return this;
        }

    }

    /**
     * Editor to create an instance of the button item to be displayed on
     * the table
     * 
     * 
     */
    private class ButtonEditor extends DefaultCellEditor
    {
        /** The button. */
        private final JButton button;

        /** The label. */
        private String label;

        /** The is pushed. */
        private boolean isPushed;

        /**
         * Instantiates a new button editor.
         * 
         * @param checkBox
         *            the check box
         */
        public ButtonEditor(JCheckBox checkBox)
        {
            super(checkBox);
            button = new JButton();
            button.setOpaque(true);
            button.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    fireEditingStopped();
                }
            });
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellEditorComponent(JTable table,
                        Object value, boolean isSelected, int row, int column)
        {
            label = (value == null) ? "" : value.toString();
            button.setText(label);
            button.setEnabled(true);
            isPushed = true;
            if (!isAllowedToken(label))
            {
                button.setEnabled(false);
                isPushed = false;
            }
            return button;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object getCellEditorValue()
        {
            if (isPushed)
            {
                addToken(label);
            }
            isPushed = false;
            return label;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean stopCellEditing()
        {
            isPushed = false;
            return super.stopCellEditing();
        }
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean canHide()
    {
        return true;
    }

    /**
     * Creates the write function for the properties of the given view.
     */
    @Override
    public Function[] createWritePropertyMultipleFunction(Object changes)
    {
        if (!(changes instanceof View))
        {
            return null;
        }

        final View theView = (View) changes;
        final WritePropertyMultipleFunction writeFunction = new WritePropertyMultipleFunctionImpl();
        final Item item = gbdv.getViewContext().getContextSelectable();
        writeFunction.setClassId(item.getClassId());
        writeFunction.setClassVersion(new Float(item.getClassVersion()));
        writeFunction.setReference(item.getIdentifier());
        final ViewProperty[] allProps = getPropsFromView(theView);
        writeFunction.setPropertyArray(allProps);
        return new Function[] { writeFunction };
    }

    /**
     * Removes the listeners and releases the references held by this panel.
     * 
     */
    @Override
    public void dispose()
    {
        if (inputTreeListener != null)
        {
            inputTree.removeMouseListener(inputTreeListener);
            inputTreeListener = null;
        }
        if (tokenButtonEditor != null)
        {
            for(final ActionListener al : tokenButtonEditor.button.getActionListeners())
            {
                tokenButtonEditor.button.removeActionListener(al);
            }
            tokenButtonEditor = null;
        }
        if(validExpListener != null)
        {
            validateExpButton.removeActionListener(validExpListener);
            validExpListener = null;
        }
        inputTree = null;
        tokenButtonRenderer = null;
        renderer = null;
        eparser = null;
    }

    /**
     * Returns the write functions for the modified data.
     * 
     * @return the write functions, or null if nothing was modified.
     */
    @Override
    public Function[] getChanges()
    {
        return createWritePropertyMultipleFunction(getModifiedData());
    }

    public Object getModifiedData()
    {
        final Vector<Integer> modifiedData = new Vector<>(2);

        if (expressionDT.isModified())
        {
            modifiedData.add(new Integer(64037));
            modifiedData.add(new Integer(64038));
        }
        if (modifiedData.size() == 0)
        {
            return null;
        }
        return ViewPruner.prune(viewData, modifiedData);
    }
    
    /**
     * Does nothing. Always returns null.
     * 
     */
    @Override
    public GOVModel getModel()
    {
        return null;
    }

    /**
     * Returns the properties of the given view as an array.
     */
    @Override
    public ViewProperty[] getPropsFromView(View theView)
    {
        final List theProps = theView.getPropertyList();
        final ViewProperty[] tempArray = new ViewProperty[theProps.size()];
        return (ViewProperty[]) theProps.toArray(tempArray);
    }

    /**
     * Does nothing. Always returns null.
     */
    @Override
    public JTable getTable()
    {
        return null;
    }

    /**
     * Validates the expression and, in configuration mode, updates the token list.
     */
    @Override
    public boolean isDataValid()
    {
        //Reset expression field
        expression.setBackground(UIManager.getColor("TextField.background"));
        if (expressionDT.isValid())
        {
            final HashMap<String, InputType> copyMap = new HashMap<>(inputAttrIDType);
            final ArrayList<String> copyTokens = new ArrayList<>(expTokens.size() + 1);
            for (final String token : expTokens)
            {
                copyTokens.add(setCorrectTokenForParsing(token));
            }

            //Sentinel token appended after the last expression token
            copyTokens.add("\u0000");
            
            final boolean valid = eparser.isExpressionValid(copyMap, inputNameAttrID, copyTokens);
            
            if (!valid)
            {
                expression.setBackground(Color.RED);
                Dialogs.displayError(eparser.getExpressionErrorMessage());
                return false;
            }

            if (!expTokens.isEmpty())
            {
                final InputType outputType = getBlockOutputType(selectedBlock);
                if ((eparser.getExpressionType() == InputType.UNKNOWN) || (eparser.getExpressionType() != outputType))
                {
                    expression.setBackground(Color.RED);
                    Dialogs.displayError(ResourceManager.getInstance().getString("expressionbuilderpanel.typemismatch"));
                    return false;
                }
            }

            if(CCTContext.getContext().isConfigMode())
            {
                expInputList = eparser.getInputList();
                setTokenListAttrValue(eparser.getTokenList());
            }
            return true;
        }
        return false;
    }
    
    /**
     * 
     * Updates the tokenList attribute value which contains the list of expression tokens.
     *  
     * @param expTokensList
     */
    private void setTokenListAttrValue(ArrayList<String> expTokensList)
    {
        if (expTokensList == null)
        {
            tokenList.setNil(1);
            tokenList.setString(null);
            return;
        }
        final DomainString[] tokens = new DomainString[expTokensList.size()];
        for(int i=0; i<expTokensList.size(); i++)
        {
            final String token = expTokensList.get(i);
            tokens[i] = new DomainString();
            if (isToken(token))
            {
                if (token.equals(getTrueToken()))
                {
                    tokens[i].setString(TRUE_TOKEN);
                }
                else if (token.equals(getFalseToken()))
                {
                    tokens[i].setString(FALSE_TOKEN);
                }
                else
                {
                    tokens[i].setString(token);
                }
                continue;
            }
            else
            {
                final DefaultMutableTreeNode node = getExpNode(token);
                if(node instanceof InputTreeNode)
                {
                    final String attrID = ((InputTreeNode)node).getAttrID();
                    if(attrID != null && !attrID.equalsIgnoreCase("-1"))
                    {
                        final String newtoken = "$" + attrID;
                        tokens[i].setString(newtoken);
                        if (((InputTreeNode)node).getType() == InputType.ENUM_TYPE)
                        {
                            lastEnumInputSet = ((InputTreeNode)node).getSetId();
                        }
                    }
                }
                else if(node instanceof EnumInputChildNode)
                {
                    boolean memberPresent = ExpressionBuilderPanel.isSetMember(tokens[i], token, lastEnumInputSet);
                    if (!memberPresent)
                    {
                        final int orgSetId = enumInputNameEnumsetMap.get(token.toLowerCase());
                        memberPresent = ExpressionBuilderPanel.isSetMember(tokens[i], token, orgSetId);
                        if (!memberPresent)
                        {
                            tokens[i].setString(token);
                        }
                    }
                }
                else if (ParseUtil.isNumberWithDecimalSeparator(token.trim()))
                {
                    tokens[i].setString(token.replace(ParseUtil.getDecimalSeparator(), '.'));
                }
                else
                {
                    tokens[i].setString(token);
                }
            }
        }
        tokenList.setString(tokens);
    }
    
    /**
     * Adds the pressed input or enum member of the tree to the expression and
     * selects the matching token tab.
     * 
     */
    class TreeMouseListener extends MouseAdapter
    {
        @Override
        public void mousePressed(MouseEvent e)
        {
            final DefaultMutableTreeNode node = 
                        (DefaultMutableTreeNode)inputTree.getLastSelectedPathComponent();

            if(node == null)
            {
                return;
            }
            
            InputType type = InputType.UNKNOWN;
            expression.setBackground(UIManager.getColor("TextField.background"));
            String pressedToken = "";

            if(node instanceof InputTreeNode)
            {
                if(!((InputTreeNode)node).isEnabled())
                {
                    return;
                }
                
                pressedToken = ((InputTreeNode)node).getLabel();
                if(pressedToken.equalsIgnoreCase(ResourceManager.getInstance().getString("common.inputs")))
                {
                    return;
                }
                type = ((InputTreeNode)node).getType();
            }
            else if(node instanceof EnumInputChildNode)
            {
                type = InputType.ENUM_TYPE;
                pressedToken = ((EnumInputChildNode)node).getLabel();
            }
            final String displayText = expression.getText();
            expression.setText(displayText + " " + pressedToken + " ");
            expressionDT.setData(expression.getText());
            expTokens.add(pressedToken);

            if (type == InputType.FLOAT_TYPE)
            {
                tokenTabbedPane.setSelectedIndex(FLOAT_TAB_INDEX);
            }
            else if (type == InputType.BOOL_TYPE)
            {
                if (getBlockOutputType(selectedBlock) == InputType.FLOAT_TYPE)
                {
                    tokenTabbedPane.setSelectedIndex(FLOAT_TAB_INDEX);
                }
                else
                {
                    tokenTabbedPane.setSelectedIndex(BOOL_TAB_INDEX);
                }
            }
            else if (type == InputType.ENUM_TYPE)
            {
                if (getBlockOutputType(selectedBlock) == InputType.FLOAT_TYPE)
                {
                    tokenTabbedPane.setSelectedIndex(FLOAT_TAB_INDEX);
                }
                else
                {
                    tokenTabbedPane.setSelectedIndex(ENUM_TAB_INDEX);
                }
            }
            inputTree.clearSelection();
            inputTree.repaint();
        }
    }

    /**
     * 
     * Custom class to create Input tree Node.
     *
     */
    private static class InputTreeNode extends DefaultMutableTreeNode
    {
        private int setId = -1;
        private final String label;
        private String attrID = "-1";
        private final ViewObject inputData;
        private InputType type;
        private boolean enabled;

        public InputTreeNode(String text, ViewObject object, boolean e)
        {
            super(text, true);
            label = text;
            inputData = object;
            enabled = e;
            if (inputData != null)
            {
                setType();
                setAttrId();
                setEnumSet();
            }
        }

        /**
         * Gets the child count.
         * 
         * @return the child count, 0 if the node is disabled
         * 
         * @precondition - none
         */
        @Override
        public int getChildCount()
        {
            return enabled ? super.getChildCount() : 0;
        }

        /**
         * Checks if the node has no children.
         * 
         * @return true, if the node has no children
         * 
         * @precondition - none
         */
        @Override
        public boolean isLeaf()
        {
            return super.getChildCount() == 0;
        }

        /**
         * Checks if is enabled.
         * 
         * @return true, if is enabled
         * 
         * @precondition - none
         */
        public boolean isEnabled()
        {
            return enabled;
        }

        /**
         * Sets the type.
         * 
         * @precondition - none
         */
        private void setType()
        {
            for (final ViewProperty propObj : inputData.getProperty())
            {
                if (propObj.getId().intValue() != 3113)
                {
                    continue;
                }
                final Data data = propObj.getData();
                if (data.getBooleanVal() != null)
                {
                    type = InputType.BOOL_TYPE;
                    break;
                }
                else if (data.getFloatVal() != null)
                {
                    type = InputType.FLOAT_TYPE;
                    break;
                }
                else if (data.getEnum() != null)
                {
                    type = InputType.ENUM_TYPE;
                    break;
                }
            }
        }

        /**
         * Sets the AttrId.
         * 
         * @precondition - none
         */
        private void setAttrId()
        {
            for (final ViewProperty propObj : inputData.getProperty())
            {
                if (propObj.getId().intValue() == 3365)
                {
                    attrID = propObj.getData().getEnum().getContent();
                }
            }
        }

        /**
         * Sets the enum set Id.
         * 
         * @precondition - none
         */
        private void setEnumSet()
        {
            if (type == InputType.ENUM_TYPE)
            {
                for (final ViewProperty propObj : inputData.getProperty())
                {
                    if (propObj.getId().intValue() == 3113)
                    {
                        final Data data = propObj.getData();
                        if (data.getEnum() != null)
                        {
                            setId = data.getEnum().getSet();
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Gets the label.
         * 
         * @return the label
         * 
         * @precondition - none
         */
        public String getLabel()
        {
            return label;
        }

        /**
         * Gets the type.
         * 
         * @return the type
         * 
         * @precondition - none
         */
        public InputType getType()
        {
            return type;
        }

        /**
         * Gets the Attr Id.
         * 
         * @return the Attr Id
         * 
         * @precondition - none
         */
        public String getAttrID()
        {
            return attrID;
        }

        /**
         * Gets the enum set Id.
         * 
         * @return the enum set Id
         * 
         * @precondition - none
         */
        public int getSetId()
        {
            return setId;
        }
    }

    /**
     * 
     * Custom class creates Enum input chld node.
     *
     */
    private static class EnumInputChildNode extends DefaultMutableTreeNode
    {
        private final String label;

        public EnumInputChildNode(String text)
        {
            super(text);
            label = text;
        }

        /**
         * Gets the label.
         * 
         * @return the label
         * 
         * @precondition - none
         */
        public String getLabel()
        {
            return label;
        }

    }
    
    /**
     * 
     * Custom renderer that sets the color of the nodes depending on whether they are enabled.
     * 
     */
    private static class DisabledRenderer extends DefaultTreeCellRenderer
    {
        /**
         * 
         * This is a constructor.
         * 
         */
        DisabledRenderer()
        {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTreeCellRendererComponent(final JTree tree,
                        final Object value, final boolean sel,
                        final boolean expanded, final boolean leaf,
                        final int row, final boolean nodeHasFocus)
        {
            final String stringValue = tree.convertValueToText(value, sel,
                            expanded, leaf, row, nodeHasFocus);
            setText(stringValue);
            if (value instanceof EnumInputChildNode)
            {
                setIcon(null);
                return this;
            }
            final boolean nodeIsEnabled = ((InputTreeNode) value).isEnabled();
            final boolean treeIsEnabled = tree.isEnabled();
            final boolean isEnabled = treeIsEnabled && nodeIsEnabled;
            if (isEnabled)
            {
                setForeground(Color.black);
            }
            else
            {
                setForeground(Color.GRAY);
            }
            return this;
        }
    }
    
    /**
     * 
     * Custom table for displaying the expression token buttons.
     *
     */
    class ExpressionTable extends JTable
    {
        String[] cols = { "", "", "", "" };
        DefaultTableModel model = new DefaultTableModel();

        public ExpressionTable(String[][] buttonOrder)
        {
            this.model.setDataVector(buttonOrder, cols);
            this.setModel(model);
            this.setRowHeight(25);
        }

        public void setRendererEditor()
        {
            for (int i = 0; i < model.getColumnCount(); i++)
            {
                getColumnModel().getColumn(i).setCellRenderer(
                                tokenButtonRenderer);
                getColumnModel().getColumn(i).setCellEditor(tokenButtonEditor);
            }
        }

    }

    /**
     * 
     * Listener on the Validate Button which validates the Expression string on predefined validation rules.
     *
     */
    class ValidateExpressionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            final HashMap<String, InputType> copyMap = new HashMap<>(inputAttrIDType);
            final ArrayList<String> copyTokens = new ArrayList<>(expTokens.size() + 1);
            for (final String token : expTokens)
            {
                copyTokens.add(setCorrectTokenForParsing(token));
            }
            copyTokens.add("\u0000");
            
            final boolean valid = eparser.isExpressionValid(copyMap, inputNameAttrID, copyTokens);
            if (!valid)
            {
                expression.setBackground(Color.RED);
                Dialogs.displayError(eparser.getExpressionErrorMessage());
                return;
            }

            if (!expTokens.isEmpty())
            {
                InputType outputType = getBlockOutputType(selectedBlock);
                if ((eparser.getExpressionType() == InputType.UNKNOWN) || (eparser.getExpressionType() != outputType))
                {
                    expression.setBackground(Color.RED);
                    Dialogs.displayError(ResourceManager.getInstance().getString("expressionbuilderpanel.typemismatch"));
                    return;
                }
            }
            expression.setBackground(Color.GREEN);
        }
    }

    /**
     * 
     * Returns false and shows an error if an input name equals an operator token, an enum member
     * or the missing data token, or if input names are duplicated.
     * 
     * @param inputs
     * @param enumMembers
     * @param duplicateInputs
     * @return
     */
    public static boolean checkInputNames(HashSet<String> inputs, HashSet<String> enumMembers, HashSet<String> duplicateInputs)
    {
        final ArrayList<String> inputsSameAsOperations = new ArrayList<>();
        final ArrayList<String> inputsSameAsMembers = new ArrayList<>();
        boolean inputAsMissingToken = false;
        
        for (final String name : inputs)
        {
            if (name.equalsIgnoreCase(ExpressionBuilderPanel.getMissingDataToken()))
            {
                inputAsMissingToken = true;
            }
            
            if (ExpressionBuilderPanel.isToken(name))
            {
                inputsSameAsOperations.add(name);
            }
            if (enumMembers.contains(name.toLowerCase()))
            {
                inputsSameAsMembers.add(name);
            }
        }
        
        if (inputsSameAsOperations.isEmpty() && inputsSameAsMembers.isEmpty() && duplicateInputs.isEmpty() && !inputAsMissingToken) return true;

        String operations = "";
        for (int i = 0; i < inputsSameAsOperations.size(); i++)
        {
            operations = operations + inputsSameAsOperations.get(i) + ", ";
        }

        String members = "";
        for (int i = 0; i < inputsSameAsMembers.size(); i++)
        {
            members = members + inputsSameAsMembers.get(i) + ", ";
        }

        String duplicates = "";
        for (final String dupName : duplicateInputs)
        {
            duplicates = duplicates + dupName + ", ";
        }
        
        final StringBuilder message = new StringBuilder();

        if (!inputsSameAsOperations.isEmpty())
        {
            message.append(String.format(ResourceManager.getInstance().getString("expressionbuilderpanel.invalidinputoperator"), operations.substring(0, operations.length() - 2)));
            message.append("\n");
        }
        if (!inputsSameAsMembers.isEmpty())
        {
            message.append(String.format(ResourceManager.getInstance().getString("expressionbuilderpanel.invalidinputmember"), members.substring(0, members.length() - 2)));
            message.append("\n");
        }

        if (!duplicateInputs.isEmpty())
        {
            message.append(String.format(ResourceManager.getInstance().getString("expressionbuilderpanel.invalidinputduplicate"), duplicates.substring(0, duplicates.length() - 2)));
            message.append("\n");
        }

        if (inputAsMissingToken)
        {
            message.append(String.format(ResourceManager.getInstance().getString("expressionbuilderpanel.invalidinputmissingdata"), getMissingDataToken()));
            message.append("\n");
        }
        
        message.append("\n");
        message.append(ResourceManager.getInstance().getString("expressionbuilderpanel.modifyinputnames"));
        Dialogs.displayError(message.toString());
        return false;
    }
    
    public ValueList getTokenListAttrValue()
    {
        return tokenList;
    }
    
    /**
     * Disables the Expression builder panel in case the same name is given to the
     * blocks inputs and enabled the expbuilderpanel if the Inputs names are changed.
     * 
     * @param state
     */
    public void setExpressionState(boolean state)
    {
        if(state)
        {
            final HashSet<String> inputs = new HashSet<>();
            inputs.addAll(inputNameAttrID.keySet());
            final HashSet<String> enumMembers = new HashSet<>();
            enumMembers.addAll(enumInputNameEnumsetMap.keySet());
            state = checkInputNames(inputs, enumMembers, duplicateInputNames);
        }
        expression.setEditable(false);
        if(!state)
        {
            expression.setBorder(BorderFactory.createEmptyBorder());
            expression.setFont(LnFUtil.labelFont_12);
        }
        else
        { 
            expression.setBorder(expBorder);
            expression.setFont(LnFUtil.boldLabelFont_12);
        }

        validateExpButton.setEnabled(state);
        inputTree.setEnabled(state);
        floatTable.setEnabled(state);
        if (getBlockOutputType(selectedBlock) != InputType.FLOAT_TYPE)
        {
            boolTable.setEnabled(state);
            enumTable.setEnabled(state);
        }
        tokenTabbedPane.setEnabled(state);
    }

    /**
     * 
     * Method to return the output property type of the block.
     * 
     * @param block
     *            The <code>Block</code> in the current <code>Diagram</code>
     *            view. This might be <code>Diagram</code> Node or a diagram
     *            object.
     *            
     * @return
     */
    public static InputType getBlockOutputType(Block block)
    {
        if (block != null)
        {
            final ArrayList<Port> portList = block.getPorts();
            if (portList != null)
            {
                for (int i = 0; i < portList.size(); i++)
                {
                    if (portList.get(i).getPortId().intValue() == 85)
                    {
                        final int classId = portList.get(i).getClassId();
                        if (classId == ObjectType.OUTPUT_BOOL_BLOCK_CLASS)
                        {
                            return InputType.BOOL_TYPE;
                        }
                        if (classId == ObjectType.OUTPUT_FLOAT_BLOCK_CLASS)
                        {
                            return InputType.FLOAT_TYPE;
                        }
                    }
                }
            }
        }
        return InputType.UNKNOWN;
    }
    
    private Block getBlock() 
    {
        return DiagramUtils.findBlock(gbdv.getParentDiagram().getBlocks(),
                gbdv.getSystemNode().getItemId());
    }

    /**
     * This method creates correct tokens to be passed to ExpressionParser. The logical
     * operator tokens AND, OR, NOT and XOR are passed to the ExpressionParser as
     * &amp;, |, ! and || respectively.
     * 
     * @param token
     * @return
     */
    private String setCorrectTokenForParsing(final String token)
    {
        if (token.equals(AND))
        {
            return "&";
        }
        if (token.equals(XOR))
        {
            return "||";
        }
        if (token.equals(OR))
        {
            return "|";
        }
        if (token.equals(NOT))
        {
            return "!";
        }
        return token;
    }
    
    /**
     * Method to search the selected input in the Tree model.
     * 
     * @param inputName
     * @return
     * 
     * @precondition - none
     */
    private DefaultMutableTreeNode getInputNode(String inputName)
    {
        final DefaultTreeModel model = (DefaultTreeModel)inputTree.getModel();
        final int count = model.getChildCount(rootNode);
        for (int i = 0; i < count; i++)
        {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)model.getChild(rootNode, i);
            if(node instanceof InputTreeNode)
            {
                if(((InputTreeNode)node).getLabel().equals(inputName))
                {
                    return node;
                }
                
                if(!node.isLeaf())
                {
                    final int childCount = model.getChildCount(node);
                    for(int j = 0; j < childCount;j++)
                    {
                        final DefaultMutableTreeNode child = (DefaultMutableTreeNode)model.getChild(node, j);
                        if (child instanceof EnumInputChildNode)
                        {
                            if (((EnumInputChildNode)child).getLabel().equals(inputName))
                            {
                                return child;
                            }
                        }
                    }
                }
            }
        }
        return null;
    } 
    
    /**
     * Method to search the selected input in the expInputList. This method is called to set the
     * Tokens in TokenList.
     * 
     * @param inputName
     * @return
     * 
     * @precondition - none
     */
    private DefaultMutableTreeNode getExpNode(String inputName)
    {
        if(expInputList.isEmpty())
        {
            return null;
        }
        
        final DefaultTreeModel model = (DefaultTreeModel)inputTree.getModel();
        final int count = model.getChildCount(rootNode);
        for (int i = 0; i < count; i++)
        {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)model.getChild(rootNode, i);
            if(node instanceof InputTreeNode)
            {
                final String nodeAttrId = expInputList.get(0);
                
                if (((InputTreeNode)node).getLabel().equals(inputName) && ((InputTreeNode)node).getAttrID().equals(nodeAttrId))
                {
                    expInputList.remove(0);
                    return node;
                }
                else
                {
                    if (!node.isLeaf())
                    {
                        final int childCount = model.getChildCount(node);
                        for (int j = 0; j < childCount; j++)
                        {
                            final DefaultMutableTreeNode child = (DefaultMutableTreeNode)model.getChild(node, j);
                            if ((child instanceof EnumInputChildNode) && ((EnumInputChildNode)child).getLabel().equals(inputName) && nodeAttrId.equals(NONINPUT_ATTRID))
                            {
                                expInputList.remove(0);
                                return child;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }  
    
    
    /**
     * This Method is called when the expression token is pressed on the expression Builder Panel.
     * 
     * @param pressedToken
     */
    private void addToken(String pressedToken)
    {
        if (pressedToken.trim().isEmpty())
        {
            return;
        }
        
        expression.setBackground(UIManager.getColor("TextField.background"));

        final String displayText = expression.getText().trim();
        if (pressedToken.equalsIgnoreCase(getDeleteToken()))
        {
            if (displayText.isEmpty())
            {
                return;
            }

            int noOfTokens = expTokens.size();
            String toBeDeletedToken = expTokens.get(noOfTokens - 1);
            if (ParseUtil.isNumberOrDecimalSeparator(toBeDeletedToken))
            {
                StringBuilder number = new StringBuilder();
                while (ParseUtil.isNumberOrDecimalSeparator(toBeDeletedToken))
                {
                    expTokens.remove(noOfTokens - 1);
                    noOfTokens = expTokens.size();
                    number = number.insert(0, toBeDeletedToken);
                    if(noOfTokens == 0)
                    {
                        break;
                    }
                    toBeDeletedToken = expTokens.get(noOfTokens - 1);
                }
                final int delIndex = displayText.lastIndexOf(number.toString());
                expression.setText(displayText.substring(0, delIndex));
            }
            else
            {
                final int delIndex = displayText.lastIndexOf(toBeDeletedToken);
                expression.setText(displayText.substring(0, delIndex));
                expTokens.remove(noOfTokens - 1);
            }

            expressionDT.setData(expression.getText());
        }
        else if (pressedToken.equalsIgnoreCase(getClearToken()))
        {
            if (displayText.isEmpty())
            {
                return;
            }
            expression.setText("");
            expressionDT.setData(expression.getText());
            expTokens.clear();
        }
        else
        {
            if (ParseUtil.isOnlyDecimalSeparator(pressedToken))
            {
                if (ParseUtil.endsWithDigit(displayText))
                {
                    expression.setText(displayText + pressedToken);
                }
                else
                {
                    expression.setText(displayText + NUMBER_ZERO + pressedToken);
                }
            }
            else if (ParseUtil.isNumberOrDecimalSeparator(pressedToken))
            {
                expression.setText(displayText + pressedToken);
            }
            else
            {
                expression.setText(displayText + " " + pressedToken + " ");
            }
            expressionDT.setData(expression.getText());
            expTokens.add(pressedToken);
        }
    }
    
    public int getInputSetId(String inputName)
    {
        final DefaultMutableTreeNode node = getInputNode(inputName);
        if(node == null)
        {
            return -1;
        }
        if(node instanceof InputTreeNode)
        {
            return ((InputTreeNode)node).getSetId();
        }
        return -1;
    }
    
    /**
     * 
     * Method checks whether the given member belongs to the given Enum set or not.
     * 
     * @param tokenElement - Set it to null if not required.
     * @param token
     * @param setId
     * @return true or false.
     * 
     * @precondition - none
     */
    public static boolean isSetMember(DomainString tokenElement, String token, int setId)
    {
        final EnumDictionary enumData = DictionaryUtil.getEnumDictionary(setId);
        final Iterator<String> it = enumData.getSortedKeyList().iterator();
        while (it.hasNext())
        {
            String memberId = it.next();
            final String enumStr = enumData.getUnCheckedStringValue(Integer.valueOf(memberId));
            if (enumStr.equals(token))
            {
                if(tokenElement != null)
                {
                    tokenElement.setString(memberId);
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Method to check whether the given string belongs to the predefined expression tokens list.
     * 
     * @param token
     * @return
     * 
     * @precondition - none
     */
    public static boolean isToken(String token)
    {
        if (token.equalsIgnoreCase(getTrueToken()))
        {
            return token.equals(getTrueToken());
        }
        
        if (token.equalsIgnoreCase(getFalseToken()))
        {
            return token.equals(getFalseToken());
        }
        
        List<String> tokensList = getListOfTokens();
        for(int i=0; i<tokensList.size(); i++)
        {
            String t = tokensList.get(i);
            if (t.equalsIgnoreCase(token)) return true;
        }
        return false;
    }
    
    /**
     * Returns the list of predefined tokens
     * 
     * @return
     * 
     * @precondition - none
     */
    private static List<String> getListOfTokens()
    {
        return Arrays.asList(new String[]{EQUAL, NOT_EQUAL, PARANTHESIS_OPEN, PARANTHESIS_CLOSE,
                        AND, OR, NOT, XOR,NUMBER_ZERO,NUMBER_ONE,NUMBER_TWO,NUMBER_THREE,
                        NUMBER_FOUR, NUMBER_FIVE,NUMBER_SIX,NUMBER_SEVEN,NUMBER_EIGHT,NUMBER_NINE,Character.toString(ParseUtil.getDecimalSeparator()),
                        PLUS,DIVIDE,POWER,MINUS,MULTIPLY,GREATER_THAN,LESS_THAN_OR_EQUAL,
                        LESS_THAN,GREATER_THAN_OR_EQUAL,COS,SIN,TAN,
                        ACOS,ASIN,ATAN,SQRT,ABS,LOG,LOG10,EXP});
    }

    /**
     * 
     * Method to return whether the data has been modified or not.
     * This method updates the expressionDT so that isModified can return "true" when data is changed.
     * 
     * @return boolean
     */
    @Override
    public boolean isModified()
    {
        if(!expressionDT.getData().trim().equals(expression.getText().trim()))
        {
            expressionDT.setData(expression.getText().trim());
        }
        return expressionDT.isModified();
    }

    /**
     * Does nothing.
     * 
     */
    @Override
    public void setTableModel(GOVModel model)
    {
    }

    /**
     * Sets the View Data in this Panel.
     * 
     * @param newViewData
     */
    @Override
    public void setViewData(View newViewData)
    {
        if (newViewData.getGroup() == null)
        {
            return;
        }
        viewData = newViewData;
        tokenList = null;
        final Iterator<ViewGroup> groupIt = viewData.getGroup().iterator();
        while (groupIt.hasNext())
        {
            final ViewGroup group = groupIt.next();
            final Iterator<ViewSubGroup> subIt = group.getSubGroup().iterator();
            while (subIt.hasNext())
            {
                final ViewSubGroup subGr = subIt.next();
                if (subGr.getId().intValue() == OBJECT_SUBGROUP)
                {
                    final Iterator<ViewProperty> propIt = subGr.getProperty()
                                    .iterator();
                    while (propIt.hasNext())
                    {
                        final ViewProperty propObj = propIt.next();
                        if (propObj.getId().intValue() == 64037)
                        {
                            try
                            {
                                expressionDT = new StringDataType(
                                                propObj.getData(), null);
                                expression.setText(expressionDT.getData());
                                expression
                                                .setBackground(UIManager
                                                                .getColor("TextField.background"));
                            }
                            catch (InvalidPropertyException e)
                            {
                                LOGGER.error(e);
                            }
                        }
                        if(propObj.getId().intValue() == 64038)
                        {
                            tokenList = propObj.getData().getListof();
                        }
                    }
                }
            }
        }
        if (tokenList == null)
        {
            final Data data = ServiceUtil.readPropertyValue(Mode.CONFIGURATION, selectedBlock.getIdentifier(), 64038);
            if(data != null)
            {
                tokenList = data.getListof();
            }
            else
            {
                tokenList = new ValueList();
                tokenList.setString(new DomainString[]{});
            }
        }
    }
}
