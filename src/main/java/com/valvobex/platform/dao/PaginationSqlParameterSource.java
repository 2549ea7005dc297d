/*
 * Wraps a named-parameter source for a query and answers three paging names itself: the skip
 * count, the max result and the order-by clause, each from its own field. Every other name goes to
 * the wrapped source. The constructors build the wrapped source from any parameter object, then
 * set paging from raw numbers or from a Pagination. Skip and max default to -1, and while skip is
 * -1 the skip and max names report no value.
 */
package com.valvobex.platform.dao;

import org.springframework.jdbc.core.namedparam.AbstractSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class PaginationSqlParameterSource extends AbstractSqlParameterSource implements DataAccessObjectConst {

    private SqlParameterSource sqlParameterSource;
    
    private Ordering ordering;
    
    /**
     * -1 marks no paging: hasValue and getValue treat any value below zero as absent.
     */
    private int skipResult = -1;
    
    /**
     * Reported only when skipResult is set and maxResult is at least skipResult.
     */
    private int maxResult = -1;
    
    public PaginationSqlParameterSource(Object parameter, Ordering ordering, int skipResult, int maxResult) {
        init(parameter, ordering);
        setSkipResult(skipResult);
        setMaxResult(maxResult);
    }
    
    public PaginationSqlParameterSource(Object parameter, Ordering ordering, Pagination<?> pagination) {
        init(parameter, ordering);

        // A null pagination is replaced by a default one, so paging then comes from Pagination's
        // own defaults.
        if (null == pagination) {
            pagination = new Pagination<Object>();
        }
        setSkipResult(pagination.getStart());
        // Max is an end index, not a page size: start 20 and size 10 give skip 20 and max 30.
        setMaxResult(pagination.getStart() + pagination.getSize());
    }

    public PaginationSqlParameterSource(Object parameter, Ordering ordering) {
        this(parameter, ordering, null);
    }

    public PaginationSqlParameterSource(Object parameter) {
        this(parameter, null);
    }

    private void init(Object parameter, Ordering ordering) {
        setSqlParameterSource(DataAccessObjectUtil.safeSqlParameterSource(parameter));
        setOrdering(ordering);
    }

    @Override
    public Object getValue(String paramName) throws IllegalArgumentException {
        if (SKIP_RESULTS.equals(paramName)) {
            if (skipResult > -1) {
                return new Integer(skipResult);
            }
            return null;
        }
        if (MAX_RESULTS.equals(paramName)) {
            // Max also needs a valid skip: skip 20 with max 10 reports no max, and so does any max
            // while skip is -1.
            if (skipResult > -1 && maxResult >= skipResult) {
                return new Integer(maxResult);
            }
            return null;
        }
        if (ORDER_BY.equals(paramName)) {
            if (null != ordering) {
                return ordering.orderClause();
            }
            return null;
        }
        return sqlParameterSource.getValue(paramName);
    }

    @Override
    public boolean hasValue(String paramName) {
        if (SKIP_RESULTS.equals(paramName)) {
            if (skipResult > -1) {
                return true;
            }
            return false;
        }
        if (MAX_RESULTS.equals(paramName)) {
            if (skipResult > -1 && maxResult >= skipResult) {
                return true;
            }
            return false;
        }
        if (ORDER_BY.equals(paramName)) {
            if (null != ordering) {
                return true;
            }
            return false;
        }
        // For the three paging names, hasValue checks the same conditions as getValue; all other
        // names defer to the wrapped source.
        return sqlParameterSource.hasValue(paramName);
    }

    public SqlParameterSource getSqlParameterSource() {
        return sqlParameterSource;
    }

    public void setSqlParameterSource(SqlParameterSource sqlParameterSource) {
        this.sqlParameterSource = sqlParameterSource;
    }

    public Ordering getOrdering() {
        return ordering;
    }

    public void setOrdering(Ordering ordering) {
        this.ordering = ordering;
    }

    public int getSkipResult() {
        return skipResult;
    }

    public void setSkipResult(int skipResult) {
        this.skipResult = skipResult;
    }

    public int getMaxResult() {
        return maxResult;
    }

    public void setMaxResult(int maxResult) {
        this.maxResult = maxResult;
    }

}
