/*
 * Base description of a column: subclasses supply the type code and the maximum length. Name,
 * description, label, scale and precision are held here, with defaults of empty strings and 1.
 */
package SolbeRo;

abstract class ColumnDefinition extends DescriptorBase
{
    private String name = "";
    private String description = "";
    private String label = "";
    private int scale = 1;
    private int precision = 1;
    
    public ColumnDefinition()
    {
        
    }
    
    public abstract int getType();

    public abstract int getMaxLength();

    public int getPrecision()
    {
        return precision;
    }

    public int getScale()
    {
        return scale;
    }
    
    public void setScale(int scale)
    {
        this.scale = scale;
    }

    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getDescription()
    {
        return description;
    }

    public String getLabel()
    {
        return label;
    }
    
    public void setLabel(String label)
    {
        this.label = label;
    }
    
    /**
     * True for a scale of zero or below; the default scale of 1 counts as scaled.
     */
    public boolean isUnscaled()
    {
        return getScale() <= 0;
    }

    /**
     * Compares the five stored attributes only. Type and maximum length are not compared, so
     * columns of different subclasses can still match. A null argument throws
     * NullPointerException.
     */
    public boolean sameAs(ColumnDefinition columnDefinition) 
    {
        return this.name.equals(columnDefinition.name)       &&
               this.description.equals(columnDefinition.description) &&
               this.scale == columnDefinition.scale            &&
               this.precision == columnDefinition.precision        &&
               this.label.equals(columnDefinition.label);
    } 

    public boolean isKindTwo()
    {
        return getType() == 2;
    }
}
