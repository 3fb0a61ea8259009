package com.bea.wli.sb.transports.tuxedo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Set;

/**
 * Create a Tuxedo class view from a java view table.
 */
public class TuxClassView
{
    private HashMap<String, Integer>    _nameToType;    //  Type associated per name.
    private HashMap<String, Boolean>    _nameToArray;   //  Array indicator per name.
    private Class                       _viewTable;     //  View table used to create fieldtable.

    /**
     * Create a view from a java generated view table.
     *
     * @param viewTable - The view table class to read.
     */
    public TuxClassView(Class viewTable)
    {
        debug("+TuxClassView.TuxClassView");

        _viewTable = viewTable;

        //  Build a map of name to field type.   This is map is used when building
        //  the proper input argument to a tuxedo service call.
        _nameToType = new HashMap<String, Integer>(64);
        _nameToArray = new HashMap<String, Boolean>(64);

        Method [] methods = viewTable.getMethods();
        Class [] params;
        Method m;
        String name;
        Class returnType;
        Class baseType;
        boolean isArray;

        //
        //  Loop through all the methods in the file and find
        //  accessors that strictly follow the getter pattern,
        //  i.e. 0 parameters and a return type that is not a void.
        //
        for (int x = 0; x < methods.length; ++x)
        {
            // getMethods also returns inherited public methods; only those declared by viewTable
            // itself become fields, so methods from Object and superclasses are left out.
            m = methods[x];

            //
            //  Must be declared public and must be declared in fieldtable class
            //
            if (Modifier.isPublic(m.getModifiers()) &&
                m.getDeclaringClass().equals(viewTable))
            {
                //
                //  Does the name look like a getter that returns a fielded type?
                //
                name = TuxedoAccessors.getterNameToField(m.getName());
                // A getter whose field name matches associatedfieldhandling in any letter case is
                // never recorded as a field.
                if (name != null && 0 != name.compareToIgnoreCase("associatedfieldhandling"))
                {
                    //
                    //  Is it a getter?
                    //
                    params = m.getParameterTypes();
                    if (params.length == 0)
                    {
                        //
                        //  Is it a fielded type or an array of fielded types?
                        //  Make sure return type is not a void.
                        //
                        returnType = m.getReturnType();
                        // Methods returning void are skipped, so only value-returning getters are
                        // recorded.
                        if (!(returnType.getName().equals(Void.TYPE.getName())))
                        {
                            isArray = false;
                            // Other arrays are unwrapped, so addName receives the component type
                            // and the array flag is set. For example, short[] is recorded as short
                            // with isArray true.
                            if (returnType.isArray())
                            {
                                baseType = returnType.getComponentType();
                                //  A plain byte array is kept as a single array-typed field.
                                if (!baseType.equals(byte.class))
                                {
                                    returnType = baseType;
                                    isArray = true;
                                }
                            }

                            debug("TuxClassView.TuxClassView - field Name: " + name);
                            debug("TuxClassView.TuxClassView - returnType: " + returnType);
                            debug("TuxClassView.TuxClassView - isArray?: " + isArray);

                            //  Add typedef to name type map.
                            addName(name, returnType);
                            // Both maps share the same keys; a second getter with the same field
                            // name overwrites both entries.
                            _nameToArray.put(name, new Boolean(isArray));
                        }
                    }
                }
            }
        }
        debug("-TuxClassView.TuxClassView");
    }

    /**
     * Determine the type of a field in a classview.
     *
     * @param name - name of fielded variable defined in a class view.
     */
    public int getType(String name)
    {
        // -1 is returned for names not in the view, the same value addName stores for unmapped
        // types.
        Integer type = _nameToType.get(name);
        if (type == null)
            return -1;

        return ((type).intValue());
    }

    /**
     * Determine whether a field in a classview is an array.
     *
     * @param name - name of fielded variable defined in a class view.
     */
    public boolean getIsArray(String name)
    {
        // Names not in the view report false.
        Boolean isArray = _nameToArray.get(name);
        if (isArray == null)
            return false;

        return isArray.booleanValue();
    }

    /**
     * Methods to determine the names of the various fields in a classview.
     */
    public Set<String> getKeySet()
    {
        // This is the map's live key view; removing from it removes entries from _nameToType but
        // not from _nameToArray.
        return _nameToType.keySet();
    }

    /**
     * Returns the view table class this view was built from.
     *
     */
    public Class getInternalClass()
    {
        return _viewTable;
    }

    /**
     * @param fldName - name of fielded variable defined in a class view.
     * @param fieldType - Class name of any valid fieldtable or
     *        VIEW type - [ short | long | float | double |
     *        string | carray | char ]
     */
    private void addName(String fldName, Class fieldType)
    {
        debug("+TuxClassView.addName");

        int typeCode = TuxedoPrimitives.getPrimitiveTypeCode(fieldType);
        int tuxType;

        // A class with a code of 10 or more maps to 6 only when it is an array class, as with a
        // byte[] kept whole; otherwise it maps to -1.
        if (typeCode >= 10)
        {
            if (fieldType.isArray())
                tuxType = 6;
            else
                tuxType = -1;
        }
        else
        {
            // Primitive codes 2, 3 and 5 to 9 map to 0 to 5 and 8; every other code, including 4,
            // maps to -1.
            switch (typeCode)
            {
                case 2:
                    tuxType = 0;
                    break;

                case 3:
                    tuxType = 1;
                    break;

                case 5:
                    tuxType = 2;
                    break;

                case 6:
                    tuxType = 3;
                    break;

                case 7:
                    tuxType = 4;
                    break;

                case 8:
                    tuxType = 5;
                    break;

                case 9:
                    tuxType = 8;
                    break;

                default:
                    tuxType = -1;
                    break;
            }
        }

        debug("TuxClassView.addName " + fldName + " " + tuxType);
        _nameToType.put(fldName, new Integer(tuxType));

        debug("-TuxClassView.addName");
    }

    private void debug(String message)
    {
        TuxedoTransportProvider.debug(message);
    }
}
