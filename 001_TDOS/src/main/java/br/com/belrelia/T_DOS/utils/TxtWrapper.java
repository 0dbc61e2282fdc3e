/*
 * Collects arbitrary objects in insertion order for later serialisation. addContent returns this
 * so calls can be chained, and getObject reads an entry by zero-based index.
 */
package br.com.belrelia.T_DOS.utils;

import br.com.belrelia.T_DOS.annotations.TxtTreatObjAsMultipleFields;

import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible to wrap a content into a transformable txt.
 */
public class TxtWrapper
{

    @TxtTreatObjAsMultipleFields
    private List<Object> data;

    public TxtWrapper()
    {
        this.data = new ArrayList<>();
    }

    public TxtWrapper addContent(Object content)
    {
        this.data.add(content);

        return this;
    }

    public Object getObject(int index)
    {
        return data.get(index);
    }
}
